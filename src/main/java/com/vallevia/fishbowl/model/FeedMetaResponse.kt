package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.Card
import java.io.Serializable
import serialization.JsonKey

/**
 * Every field is nullable and defaults to null, so a response missing any key still builds;
 * callers must tell a null list apart from an empty one.
 */
data class FeedMetaResponse(
    @JsonKey("cards")
    val cards: ArrayList<Card>? = null,
    @JsonKey("recommendedPosts")
    val recommendedPosts: ArrayList<PostModel>? = null,
    @JsonKey("companyActivity")
    val companyActivity: CompanyActivityModel? = null,
    @JsonKey("pinnedPosts")
    val pinnedPosts: ArrayList<PostModel>? = null,
    @JsonKey("prompts")
    val prompts: ArrayList<PostModel>? = null,
    @JsonKey("recommendedPostsSubtypeVariant")
    val recommendedPostsSubtypeVariant: Int? = null
): Serializable
