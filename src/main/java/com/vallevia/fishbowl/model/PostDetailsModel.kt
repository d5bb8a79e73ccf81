/*
 * Groups a post with its highlighted comments, replies and optional bowl. The comments getter
 * turns missing replies into an empty list.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

open class PostDetailsModel(val postModel: PostModel?, val highLightComment: List<CommentModel>?, val replies: List<CommentModel>?,
    val bowl: BackendBowl? = null
) {
    val post: PostModel? get() = postModel
    val highlightedComments: List<CommentModel>? get() = highLightComment
    val comments: List<CommentModel> get() = replies.orEmpty()
}
