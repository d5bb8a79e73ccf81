package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ViewHolderModel

/**
 * View contract for comments. The current comment may be null. The time is passed as a Long, and
 * the comment timestamp is also a Long.
 */
interface CommentView : BaseView {
    fun getCurrentComment(): CommentModel?
    fun showCommentItems(items: ArrayList<ViewHolderModel>)
    fun addComment(comment: CommentModel)
    fun showCommentBody(body: String)
    fun showCommentAuthor(author: String?)
    fun showCommentSign(type: SignType?, sign: PostSign?)
    fun showCommentTime(time: Long)
    fun showCommentError(error: String)
    fun showCommentHidden(contentType: String)
    fun showCommentsEmpty()
    fun showCommentEdit(comment: CommentModel)
    fun showReply(comment: CommentModel)
    fun setCommentLiked(isLiked: Boolean)
    fun setCommentEnabled(enabled: Boolean)
    fun setCommentExpanded(expanded: Boolean)
    fun clearComments()
    fun setCommentsLoading(loading: Boolean)
    fun getCommentTimestamp(): Long
}
