/*
 * Callbacks that keep a comment list in step with its data: insert, update, removal and scroll by
 * position, plus a count and a loading flag.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.CommentModel

import app.ui.base.FragmentHost

interface CommentListView : FragmentHost {
    fun removeCommentAt(position: Int)
    fun setCommentsLoading(loading: Boolean)
    fun addComments(position: Int, comments: List<CommentModel>)
    fun updateComment(comment: CommentModel, position: Int)
    fun setCommentCount(count: Int)
    fun addComment(comment: CommentModel)
    fun scrollToComment(position: Int)
}
