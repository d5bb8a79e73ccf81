package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.Card
import java.io.Serializable
import ul.c_2

/**
 * Every section may be null when the response leaves it out.
 */
data class ConsolidatedMetaResponse(
    @c_2("companyActivity")
    val companyActivityResponse: CompanyActivityResponse?,
    @c_2("cards")
    val cards: ArrayList<Card>?,
    @c_2("recommendedPosts")
    val recommendedPosts: ArrayList<PostModel>?,
    @c_2("prompts")
    val prompts: ArrayList<PostModel>?,
    @c_2("rooms")
    val rooms: ArrayList<SelroVioModel>?,
    @c_2("recommendedPostsSubtypeVariant")
    val recommendedPostsSubtypeVariant: Int?,
) : Serializable
