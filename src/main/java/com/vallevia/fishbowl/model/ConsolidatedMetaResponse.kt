/*
 * Gson-mapped aggregate response that bundles company activity, cards, recommended posts, prompts
 * and rooms into one Serializable object. Every field is nullable, so any section is null when its
 * JSON key is absent. recommendedPostsSubtypeVariant is an optional integer.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.Card
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConsolidatedMetaResponse(
    @SerializedName("companyActivity")
    val companyActivityResponse: CompanyActivityResponse?,
    @SerializedName("cards")
    val cards: ArrayList<Card>?,
    @SerializedName("recommendedPosts")
    val recommendedPosts: ArrayList<PostModel>?,
    @SerializedName("prompts")
    val prompts: ArrayList<PostModel>?,
    @SerializedName("rooms")
    val rooms: ArrayList<SelroVioModel>?,
    @SerializedName("recommendedPostsSubtypeVariant")
    val recommendedPostsSubtypeVariant: Int?,
) : Serializable
