/*
 * A view-holder model for one node of a comment thread, where replies holds nested CommentModel
 * instances. showSubComments and isHighlitedComment have no SerializedName and are set locally.
 * The type argument goes to ViewHolderModel and is also kept in this class's own mutable type
 * property.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.google.gson.annotations.SerializedName

class CommentModel(type: Int = ViewHolderModelType.VIEW_HOLDER_ITEM,
                   @SerializedName("commentType")
                   var commentType: Int = 0
) : ViewHolderModel(type) {

    @SerializedName("commentId")
    var commentId: String? = null
    @SerializedName("parentCommentId")
    var parentCommentId: String? = null
    @SerializedName("replies")
    var replies = ArrayList<CommentModel>()
    @SerializedName("repliesCount")
    var repliesCount: Int = 0
    var showSubComments = true
    var isHighlitedComment: Boolean = false
    var type = type
}
