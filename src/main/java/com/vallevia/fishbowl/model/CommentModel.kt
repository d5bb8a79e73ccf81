package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

class CommentModel(type: Int = 12,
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
