/*
 * Holds feed metadata that Gson fills from JSON keys matching each field name. Every field
 * defaults to null, so a key absent from the JSON leaves its field null.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.Card
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FeedMetaResponse(
    @SerializedName("cards")
    val cards: ArrayList<Card>? = null,
    @SerializedName("recommendedPosts")
    val recommendedPosts: ArrayList<PostModel>? = null,
    @SerializedName("companyActivity")
    val companyActivity: CompanyActivityModel? = null,
    @SerializedName("pinnedPosts")
    val pinnedPosts: ArrayList<PostModel>? = null,
    @SerializedName("prompts")
    val prompts: ArrayList<PostModel>? = null,
    @SerializedName("recommendedPostsSubtypeVariant")
    val recommendedPostsSubtypeVariant: Int? = null
): Serializable
