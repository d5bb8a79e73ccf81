/*
 * Holds a feed post read by Gson, adding the bowl's name, icon, background, member and follower
 * counts, an embedding flag and an optional suggested-question card id to ViewHolderModel. The
 * view type defaults to the plain item type.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.vallevia.fishbowl.model.network.bowls.bowlBackground.BowlBackground
import com.google.gson.annotations.SerializedName

open class PostModel(viewType: Int = ViewHolderModelType.VIEW_HOLDER_ITEM): ViewHolderModel(viewType) {
    @SerializedName("comment")
    var comment: CommentModel? = null
    @SerializedName("isUsersFirstPost")
    var isUsersFirstPost = false
    @SerializedName("feedBackground")
    var feedBackground: BowlBackground? = null
    @SerializedName("feedName")
    var feedName: String? = null
    @SerializedName("feedPendingJoinRequest")
    var feedPendingJoinRequest = false
    @SerializedName("feedIcon")
    var feedIcon: String? = null
    @SerializedName("feedFishIconColor")
    var feedFishIconColor: String? = null
    @SerializedName("feedNumberOfUsers")
    var feedNumberOfUsers: Int? = null
    @SerializedName("feedNumberOfFollowers")
    var feedNumberOfFollowers: Int? = null
    @SerializedName("feedHideNumberOfUsers")
    var feedHideNumberOfUsers = false
    @SerializedName("canBeEmbedded")
    var canBeEmbedded = false
    @SerializedName("timeBasedPoints")
    var timeBasedPoints : Double? = null
    @SerializedName(value = "suggestedQuestionCardId")
    var suggestedQuestionCardId: String? = null
    /**
     * Defaults to the suggested-question feed label. Unlike the fields above, it has no
     * SerializedName annotation.
     */
    var suggestedQuestionSource: String = "suggested_question_feed"
    var isSelected: Boolean = false

    /**
     * Like isSelected, this flag starts false and has no SerializedName annotation.
     */
    var isRecommended: Boolean = false
}
