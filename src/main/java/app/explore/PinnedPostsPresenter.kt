package app.explore

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.bowl.ui.FeedItemViewHolder.PinListener
import app.support.PinnedPostDialog
import app.ui.callback.VoteView
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import feed.FeedAdapter
import feed.FeedHelper
import timber.log.Timber
import io.reactivex.disposables.Disposable

/**
 * Presenter for a bowl's pinned posts, paged through the feed adapter; only bowl owners can pin or
 * unpin.
 */
class PinnedPostsPresenter(val view: VoteView, private val parent: PostItemPresenter?) : BasePresenter(view, parent), PinListener, FeedAdapter.FeedListener {

    private var refreshSubscription: Disposable? = null

    var bowl: BackendBowl? = null

    var query: String? = null

    /**
     * Set when a page comes back empty, so loadMore stops asking for further pages.
     */
    private var endReached: Boolean = false

    fun sendBowlLeaderRequest() {
        val user = getCurrentUser()
        // Null user or bowl fields are interpolated as the text "null" rather than skipped.
        val text = "[Bowl Leader Request] ${user?.firstAndLastName} for ${bowl?.name} (Ref: ${user?.userId})"
        Navigator.getInstance().sendEmail(text, "Why would I like to become a Bowl Leader?", arrayOf("leader-requests@support.example"))
    }

    fun loadPinnedPosts(start: Int = 0, count: Int = 20) {
        buildRequest<ArrayList<PostModel>> {
            submit(ApiProvider.getFishbowlAPI().getPinnedPosts(query, bowl?.id, start, count))
            onNext = { posts ->
                endReached = posts.isEmpty()
                // Only an empty first page means the bowl has no pinned posts at all; an empty
                // later page just ends paging.
                val hasNoMorePinnedPosts = start == 0 && posts.isEmpty()
                // A null bowl counts as not owned.
                view.setVoteState(hasNoMorePinnedPosts, bowl?.isOwner ?: false)
                parent?.eventView?.showPosts(posts)
                // Cleared on both success and error so the loading state never sticks.
                view.setSelected(false)
            }
            onError = { _, _ ->
                view.setSelected(false)
            }
        }
    }

    override fun attachListener() {
        FeedHelper.attachListener(this)
    }

    override fun onStart2() {
    }

    override fun loadMore(start: Int) {
        // With the default count of 20, the next call asks for posts from start to start + 19.
        if (!endReached) loadPinnedPosts(start)
    }

    override fun initDisposables() {
        super.initDisposables()
        subscribeEvents()
    }

    // Forwards archived pinned posts to the feed
    private fun subscribeEvents() {
        // Payloads of this event type are cast to ViewHolderModel; any other payload type throws
        // inside the handler.
        refreshSubscription = EventBus.getInstance().events()
                .filter { it.type == EventType.PINNED_POST_ARCHIVED }
                .subscribe({ parent?.eventView?.onPostChanged(it.data as ViewHolderModel) }, { Timber.e(it) })
    }

    override fun destroy() {
        super.destroy()
        // Disposed after the base teardown so no archived-post events reach a destroyed view.
        refreshSubscription?.dispose()
    }

    override fun onPinClick(e: PostModel?, value: Boolean) {
        // Null posts and non-owners are ignored silently.
        if (e != null && bowl?.isOwner == true) {
            e.let { view.context }?.let { context ->
                PinnedPostDialog(context, onSuccess = {
                    if (it) {
                        view.showToast(R.string.new_pinned_post_added)
                    } else {
                        view.showToast(R.string.post_unpinned)
                    }
                    parent?.eventView?.onPostUpdated(e, 0)
                }).also {
                    it.bowl = bowl
                }.togglePin(e, value)
            }
        }
    }
}
