/*
 * View contract a presenter drives for a post's comment thread. It pushes updates to the post, the
 * comments, refresh and input state, and toasts and errors. Two methods run the other way:
 * getItems and getCursor let the presenter read the view's current comment items and a Long cursor
 * for a given CommentDirection.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.CommentDirection
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel

interface CommentsView : BaseView {
    fun showPost(result: PostModel?)

    fun hideLoading()

    fun addComment(result: CommentModel)

    fun openFeed(s1: String?, s2: String?, feedType: User.FeedType, source: String?)

    fun removeComment(result: CommentModel)

    fun appendComments(result: ArrayList<ViewHolderModel>, direction: CommentDirection)

    fun setCommentId(commentId: Long)

    fun clearComments()

    fun getItems(): ArrayList<ViewHolderModel>

    fun setRefreshing(isRefreshing: Boolean)

    fun updateComment(result: CommentModel)

    fun setEnabled(enabled: Boolean)

    fun showCommentError(error: String)

    fun setLikeEnabled(isEnabled: Boolean)

    fun onCommentPosted()

    fun onResume()

    fun scrollToTop()

    fun showToast(msg: String)

    fun showEmpty()

    /**
     * The replacement may be null, so implementations must handle a missing new comment.
     */
    fun replaceComment(oldState: CommentModel, newComment: CommentModel?)

    fun updatePost(result: PostModel)
    /**
     * The count is nullable, so implementations must handle a missing value.
     */
    fun setCount(result: Int?)

    fun setExpanded(date: Boolean)

    fun getCursor(direction: CommentDirection): Long

    fun hideKeyboard()

    fun showText(text:String)

    fun showComment(comment: CommentModel, value:Boolean)

    fun onRefresh()
}
