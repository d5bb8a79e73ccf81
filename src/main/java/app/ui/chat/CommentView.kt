package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ViewHolderModel

/**
 * View contract for comments. currentComment may be null. The items list may contain null entries.
 * The time is passed as a Long, and commentTimestamp is also a Long.
 */
interface CommentView : BaseView {
    val currentComment: CommentModel?
    fun showCommentItems(items: ArrayList<ViewHolderModel?>)
    fun showComment(comment: CommentModel)
    fun showCommentBody(body: String)
    fun showCommentAuthor(author: String?)
    fun showCommentSign(type: SignType?, sign: PostSign?)
    fun showCommentTime(time: Long)
    fun showCommentError(error: String)
    fun showCommentLink(link: String)
    fun showCommentsEmpty()
    fun showCommentEdit(comment: CommentModel)
    fun showReply(comment: CommentModel)
    fun setCommentLiked(isLiked: Boolean)
    fun setCommentEnabled(enabled: Boolean)
    fun setCommentExpanded(expanded: Boolean)
    fun clearComments()
    fun setCommentsLoading(loading: Boolean)
    val commentTimestamp: Long
}
