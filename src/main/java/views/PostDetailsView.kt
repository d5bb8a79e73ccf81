package views

import app.base.BaseView
import com.vallevia.fishbowl.model.CommentDirection
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel

/**
 * The post details screen (PostDetailsActivity) as its presenter drives it: the post at index 0 of
 * getItems, its comments and replies after it, the header, menu, comment input and the states shown
 * in place of the post.
 */
interface PostDetailsView : BaseView {
    fun getItems(): ArrayList<ViewHolderModel>

    fun showTimeoutState()

    fun showHiddenContent(contentType: String)

    fun showDeletedContent(contentType: String)

    fun showHiddenComment(contentType: String)

    fun setBusy(busy: Boolean)

    fun updateCommentInput()

    fun initMenu(post: PostModel?)

    fun setHeader(title: String?, url: String?, feedType: User.FeedType, feedId: String?)

    fun setHeaderColor(headerColor: Int?)

    fun setBowlHeaderHidden(hidden: Boolean)

    fun setDisallowIntercept(disallow: Boolean)

    fun setRefreshing(refreshing: Boolean)

    fun setRefreshEnabled(refreshEnabled: Boolean)

    fun showEmptyState()

    fun showComments(newItems: ArrayList<ViewHolderModel>, direction: CommentDirection)

    /** The date of the comment at the bottom ("asc") or top edge of the list, 0 without one. */
    fun getTimestamp(direction: CommentDirection): Long

    fun addComment(entity: CommentModel)

    fun addReply(entity: CommentModel)

    fun scrollToLastComment()

    fun onCommentUpdated(commentModel: CommentModel)

    fun updatePost(entity: PostModel)

    fun bookmarkPost()

    fun highlightComment(commentAnchorId: Long)

    fun reloadFeed()

    fun updateReply(entity: CommentModel, reply: CommentModel?)

    fun removeComment(entity: CommentModel, isComment: Boolean)

    fun loadBowlIfMissing()

    fun onDataCleared()
}
