/*
 * Presents the signed-in user's own comments as a paged list. It fetches pages from the API into
 * the view and keeps the rows in step with comment sent, deleted and updated events from the event
 * bus, subscribed on each resume and disposed in destroy. Row actions go to a
 * CommentActionPresenter or a ReactionHandler, and opening a row goes through the Navigator.
 * `selectedPosition` ties these together: it records the row whose options dialog was last opened,
 * and later delete and update events are applied to that row.
 */
package app.explore

import android.content.Intent
import app.api.ApiProvider
import app.bowl.ui.FeedItemViewHolder
import app.dravetra.buildRequest
import app.comment.actions.CommentActionPresenter
import app.comment.actions.ReactionHandler
import app.events.EventBus
import app.events.EventType
import logging.Logger
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.TickTimer
import app.tracking.events.ScreenEvent
import app.ui.callback.CommentListView
import app.util.handleBranchLink
import app.util.ModelConverters
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MyCommentsResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import feed.FeedAdapter
import feed.FeedHelper
import io.reactivex.disposables.Disposable
import session.UserSessionManager

class MyCommentsPresenter(val view: CommentListView) : BasePresenter(view), FeedAdapter.FeedListener, FeedItemViewHolder.ItemActionListener, FeedItemViewHolder.ReplyTextListener {
    /**
     * Total reported by the last non-empty response, used by onLoadMore to decide whether another
     * page is requested.
     */
    private var commentCount = 0
    private var composeSubscription: Disposable? = null
    private var deleteSubscription: Disposable? = null
    private var updateSubscription: Disposable? = null
    /**
     * Stays -1 until an options or more dialog has been opened, so delete or update events
     * arriving before that pass -1 to the view.
     */
    private var selectedPosition = -1
    private var lastPosition = -1
    /**
     * The page number is passed to the API with PAGE_SIZE; no onError is set here, so a failed
     * request changes nothing in the view.
     */
    fun loadPage(page: Int = 0) {
        buildRequest {
            submit(ApiProvider.getFishbowlAPI().getActivityComments(page, PAGE_SIZE))
            onNext = { myCommentsResponse ->
                myCommentsResponse.comments?.forEach {
                    // Every fetched comment starts with its sub-comments collapsed before it
                    // reaches the view.
                    it.showSubComments = false
                }
                showComments(myCommentsResponse)
            }
        }
    }

    fun showComments(commentsResponse: MyCommentsResponse) {
        // An empty response scrolls to the top and removes the row at index
        // POSITION_ZERO_COMMENTS; otherwise row 0 is removed, the list scrolls to
        // POSITION_ZERO_COMMENTS and the comments are appended.
        if (commentsResponse.countOfComments == 0) {
            view.scrollToComment(0)
            view.removeCommentAt(POSITION_ZERO_COMMENTS)
        } else {
            view.removeCommentAt(0)
            view.scrollToComment(POSITION_ZERO_COMMENTS)
            commentsResponse.let {
                // Only updated on non-empty responses, so an empty page keeps the previous count.
                commentCount = it.countOfComments
                view.addComments(it.countOfComments, it.comments)
            }
        }
    }

    private fun openComment(model: CommentModel) {
        model.apply {
            // When the bowl is not already loaded in the session it is fetched first behind a
            // loading indicator and handed to openPostDetails; otherwise the bowl argument stays
            // null.
            if (UserSessionManager.getInstance().findLoadedBowlById(feedId) == null) {
                view.showLoading(true)
                buildRequest {
                    submit(ApiProvider.getFishbowlAPI().getFeed(feedId, false))
                    onNext = {
                        view.showLoading(false)
                        openPostDetails(model, it)
                    }
                    // On failure only the indicator is hidden and no screen is opened.
                    onError = { _: Throwable, _: FishbowlBackendErrors? -> view.showLoading(false) }
                }
            } else {
                openPostDetails(model)
            }
        }
    }

    private fun openPostDetails(model: CommentModel, bowl: BackendBowl? = null) {

        // open the post first so the comment thread is shown on top of it
        Navigator.getInstance().openMediaScreen(model.postId, bowl?.id, "", "Post Details", null, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)

        // The thread screen is started from a TickTimer with 10L instead of inline, so it is
        // launched after the media screen call has returned.
        TickTimer({
            Navigator.getInstance().startPostScreen4(model.commentId, false, model.feedId, bowl, false, model.date?.time)
        }, 10L).start()

    }
    private fun subscribeToCommentSent() {
        // Payloads of type CommentModel, ViewHolderModel or Comment are converted to a
        // CommentModel and added; any other payload is dropped. Under RxJava an error is logged
        // and ends this subscription until the next resume.
        composeSubscription = EventBus.get().observable().filter { it.type == EventType.COMPOSE_COMMENT_FINISHED_WITH_SUCCESS }
                .subscribe({ event ->
                    val comment: CommentModel? = when (event.data) {
                        is CommentModel -> {
                            event.data as CommentModel?
                        }
                        is ViewHolderModel -> {
                            ModelConverters.holderToCommentModel(event.data as ViewHolderModel?)
                        }
                        is Comment -> {
                            ModelConverters.commentToCommentModel(event.data as Comment?)
                        }
                        else -> {
                            null
                        }
                    }
                    comment?.let { view.addComment(it) }
                }, { Logger.logError(it) })
    }

    private fun subscribeToCommentDeleted() {
        // The event payload is ignored; the view is told about the row at selectedPosition.
        deleteSubscription = EventBus.get().observable().filter { it.type == EventType.COMMENT_DELETED }
                .subscribe({ view.setCommentCount(selectedPosition) }, { Logger.logError(it) })
    }

    private fun subscribeToCommentUpdated() {
        // Both update and edit-finished events are handled alike, and the converted comment
        // replaces the row at selectedPosition rather than a row looked up from the payload.
        updateSubscription = EventBus.get().observable().filter { it.type == EventType.COMMENT_UPDATED || it.type == EventType.EDIT_COMMENT_FINISHED_WITH_SUCCESS }
                .subscribe({ event ->
                    val comment: CommentModel? = when (event.data) {
                        is Comment -> {
                            ModelConverters.commentToCommentModel(event.data as Comment?)
                        }
                        is CommentModel -> {
                            event.data as CommentModel?
                        }
                        is ViewHolderModel -> {
                            ModelConverters.holderToCommentModel(event.data as ViewHolderModel?)
                        }
                        else -> {
                            null
                        }
                    }
                    comment?.let { view.updateComment(it, selectedPosition) }
                }, { Logger.logError(it) })
    }

    companion object {
        const val PAGE_SIZE = 20
        const val POSITION_ZERO_COMMENTS = 8
    }

    fun onAttach() {
        FeedHelper.attachListener(this)
    }

    override fun openPostUrl(item: ViewHolderModel, url: String)
    {
        Navigator.getInstance().shareTextToHtmlChooser( url)
    }

    override fun openOptionsDialog(position: Int, model: ViewHolderModel?) {
        // The `!!` throws if the row has no model; the loading state is on while the dialog is
        // shown, and selectedPosition is set after showOptions.
        val commentModel = model as CommentModel?
        val presenter = CommentActionPresenter(commentModel!!)

        presenter.setOnShowListener {
            setLoading(true)
        }
        presenter.setOnDismissListener {
            setLoading(false)
        }
        presenter.showOptions()
        selectedPosition = position
    }

    override fun openMoreDialog(position: Int, model: ViewHolderModel?) {
        // Same flow as openOptionsDialog, including the update of selectedPosition.
        val commentModel = model as CommentModel?
        val presenter = CommentActionPresenter(commentModel!!)
        presenter.setOnShowListener {
            setLoading(true)
        }
        presenter.setOnDismissListener {
            setLoading(false)
        }
        presenter.showOptions()
        selectedPosition = position
    }

    override fun reactToPost(model: ViewHolderModel?, reactionType: ReactionType) {
        // The handler is given COMMENT_UPDATED, so the result comes back through
        // subscribeToCommentUpdated.
        ReactionHandler(model, EventType.COMMENT_UPDATED).applyReaction(reactionType)
    }

    override fun share(model: ViewHolderModel?) {
        CommentActionPresenter(model as CommentModel).share()
    }
    fun trackMyReplies() {
        ScreenEvent.forScreen(AnalyticsEvent.MY_REPLIES).track()
    }

    override fun selectReaction(model: ViewHolderModel?, reactionType: ReactionType) {
        ReactionHandler(model, EventType.COMMENT_UPDATED).reactIfNew(reactionType)
    }

    override fun onLoadMore(position: Int) {
        // The position is used directly as the page number. With commentCount 20, position 18
        // requests page 18, while 19 requests nothing.
        if (position < commentCount -1) {
            loadPage(position)
        }
    }

    override fun setLoading(loading: Boolean) {
        view.setCommentsLoading(loading)
    }

    override fun trackPostView(model: ViewHolderModel) {
    }

    /**
     * Subscriptions are created on every resume, disposing the previous ones first, and the last
     * ones are disposed in onDestroy.
     */
    override fun resume() {
        super.resume()
        // Disposing before subscribing again keeps one handler per event type; otherwise each
        // resume would add another and a sent comment would be added once per resume.
        composeSubscription?.dispose()
        deleteSubscription?.dispose()
        updateSubscription?.dispose()
        subscribeToCommentSent()
        subscribeToCommentDeleted()
        subscribeToCommentUpdated()
    }

    override fun destroy() {
        // Subscriptions are released before the base presenter is torn down.
        composeSubscription?.dispose()
        deleteSubscription?.dispose()
        updateSubscription?.dispose()
        super.destroy()
    }

    override fun onStart2() {}
    override fun openBranchLink(branchLink: String) {
        branchLink.handleBranchLink()
    }

    override fun sendPostUpdate(position: Int, extra: Int, model: ViewHolderModel?) {
        if (model is CommentModel) {
            // Comments of type 1 go through openComment, which may fetch the bowl first. Any other
            // type opens the media screen directly with FLAG_ACTIVITY_NEW_TASK and the comment's
            // timestamp.
            if (model.commentType == 1) {
                openComment(model)
            } else {
                Navigator.getInstance().openMediaScreen(model.postId, "", null, "Post Details", model.date?.time, intArrayOf(Intent.FLAG_ACTIVITY_NEW_TASK), false)
            }
        }
    }
}
