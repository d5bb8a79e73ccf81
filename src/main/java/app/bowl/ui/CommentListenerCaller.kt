/*
 * Converts a view-holder model with holderToCommentModel and passes the result to the listener's
 * onComment callback.
 */
package app.bowl.ui

import app.util.holderToCommentModel
import com.vallevia.fishbowl.model.ViewHolderModel

internal object CommentListenerCaller : (FeedItemViewHolder.CommentListener, ViewHolderModel) -> Unit {
    override fun invoke(listener: FeedItemViewHolder.CommentListener, comment: ViewHolderModel) {
        listener.onComment(comment.holderToCommentModel())
    }
}
