/*
 * Shows a feed list of the user's posts or bookmarks, picked by a QueryMode taken from the
 * fragment arguments. The fragment builds a FeedAdapter, asks the presenter to load posts, and
 * then takes list changes through PostView callbacks: appends, inserts at the top, removals and
 * in-place updates. An inner item presenter is made in createViewModel and shared as args. It
 * handles per-post actions and runs each one only while the post's bowl can still be reached;
 * otherwise it shows a dialog that can drop the post from the list.
 */
package app.fragments

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.PushPermissionDialog
import app.postfeed.PostItemPresenter
import app.postfeed.PostView
import app.ui.base.AnalyticsFragment
import app.ui.callback.LoadingView
import app.util.ModelConverters
import app.util.isJoinedById
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.util.ScrollManager
import feed.FeedAdapter
import app.explore.MyPostsPresenter as MyPostAndBookmarksFragmentPresenter

class MyPostAndBookmarksFragment : AnalyticsFragment<MyPostAndBookmarksFragmentPresenter, ViewBinding>(), LoadingView, PostView {

    private var adapter: FeedAdapter? = null
    private val scrollManager = ScrollManager()

    /**
     * Creates the inner item presenter first, because the screen presenter takes it as a
     * constructor argument. The same object is later given to each new adapter as its join and
     * like listener.
     */
    override fun createViewModel(): MyPostAndBookmarksFragmentPresenter {
        args = MyPostsPresenter()
        args?.trackUnbooking = true
        args?.shareSource = ShareSourceEnum.PROFILE
        viewModel = MyPostAndBookmarksFragmentPresenter(this, args)
        return viewModel as MyPostAndBookmarksFragmentPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refresh2 must run here rather than in onCreateView, because close() finds the
        // RecyclerView through view, which is only set once onCreateView has returned.
        refresh2()
        scrollManager.setupScrolling(
            requireView().findViewById(ViewIds.SCROLL_BUTTON),
            requireView().findViewById(ViewIds.MY_POSTS_RECYCLER_VIEW)
        )
    }

    override fun createTracker(): AnalyticsEvent? {
        return viewModel?.getAnalyticsScreen()
    }

    override fun onTrackerReady() {
        viewModel?.trackCurrentTab()
    }

    override fun onViewReady() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_posts, container, false)
        // The arguments must hold a QueryMode under this key; if it is missing, the cast of null
        // to a non-null type throws. The assignment is skipped when no presenter exists yet.
        viewModel?.currentTab =
            arguments?.getSerializable("com.vallevia.fishbowl.fragments.query") as QueryMode
        return view
    }

    /**
     * With no adapter or an empty list, the posts view is set VISIBLE and progress GONE; with at
     * least one item, the reverse.
     */
    override fun clearSelection() {
        val isEmpty = adapter?.models?.isEmpty() ?: true
        if (isEmpty) {
            setPostsVisibility(View.VISIBLE)
            setProgressVisibility(View.GONE)
        } else {
            setPostsVisibility(View.GONE)
            setProgressVisibility(View.VISIBLE)
        }
    }

    /**
     * Forwards to the analytics object; nothing is changed if it is null.
     */
    fun setPostsVisibility(visibility: Int) {
        analytics?.setPostsVisibility(visibility)
    }

    fun setProgressVisibility(visibility: Int) {
        analytics?.setProgressVisibility(visibility)
    }

    /**
     * close() first replaces the adapter, so the clear acts on the new, already empty list before
     * loadPosts fills it through showPosts.
     */
    override fun refresh2() {
        close()
        adapter?.models?.clear()
        viewModel?.loadPosts()
    }

    /**
     * Builds a new adapter on each call and attaches it to the list, dropping whatever the old
     * adapter held. The layout manager is set to null when there is no context.
     */
    override fun close() {
        adapter = FeedAdapter().apply {
            listener = viewModel
            joinListener = args
            likeListener = args
            showFooter = true
            showDivider = false
        }
        view?.findViewById<RecyclerView>(ViewIds.MY_POSTS_RECYCLER_VIEW)?.apply {
            layoutManager = context?.let { WrappedLinearLayoutManager(it) }
            adapter = this@MyPostAndBookmarksFragment.adapter
            setHasFixedSize(true)
            setItemViewCacheSize(DEFAULT_CACHE_SIZE)
        }
    }

    /**
     * Appends a page of items. The start index is the size before adding, so with 10 items shown
     * and 5 arriving, the call is notifyItemRangeInserted(10, 5).
     */
    override fun showPosts(models: ArrayList<out ViewHolderModel>) {
        if (adapter == null) {
            close()
        }
        val position = adapter?.models?.size ?: 0
        adapter?.apply {
            this.models.addAll(models)
            notifyItemRangeInserted(position, models.size)
        }
    }

    /**
     * While loading, the RecyclerView asks its parents not to take touch events from it.
     */
    override fun setLoading(isLoading: Boolean) {
        view?.findViewById<RecyclerView>(ViewIds.MY_POSTS_RECYCLER_VIEW)
            ?.requestDisallowInterceptTouchEvent(isLoading)
    }

    /**
     * A non-null item must be a PostModel, or the cast throws. It goes in at index 0 and the list
     * scrolls to the top. Visibility is updated even when the item is null.
     */
    override fun showPost(feed: ViewHolderModel?) {
        if (feed != null) {
            adapter?.models?.add(0, feed as PostModel)
            adapter?.notifyItemInserted(0)
            view?.findViewById<RecyclerView>(ViewIds.MY_POSTS_RECYCLER_VIEW)
                ?.scrollToPosition(0)
        }
        clearSelection()
    }

    /**
     * Removes only the first item with a matching id. The loop stops right after the removal, so
     * it does not go on walking a list it has just changed.
     */
    override fun onPostChanged(post: ViewHolderModel) {
        val iterator = adapter?.models ?: return
        for ((position, item) in iterator.withIndex()) {
            if (item.id == post.id) {
                adapter?.models?.removeAt(position)
                adapter?.notifyItemRemoved(position)
                clearSelection()
                break
            }
        }
    }

    /**
     * When the post is already listed, only its counters, text, reactions and payload are copied
     * into the existing model. The change is notified with a payload, so the row is partly rebound
     * rather than rebuilt. When it is not listed but is bookmarked, a Gson copy is added at the
     * top instead. A post that is not a PostModel returns early.
     */
    override fun onPostUpdated(post: ViewHolderModel, position: Int) {
        val index = adapter?.models?.indexOfFirst { it.id == post.id } ?: -1
        if (index != -1) {
            adapter?.models?.get(index)?.apply {
                commentsCount = post.commentsCount
                likes = post.likes
                likesCount = post.likesCount
                text = post.text
                reactionCounters = post.reactionCounters
                payload = post.payload
            }
            adapter?.notifyItemChanged(index, true)
        } else if (post.inBookmarks) {
            val feedCopy = ModelConverters.gsonCopy(
                post as? PostModel ?: return,
                PostModel::class.java
            )
            feedCopy?.let {
                // Picks the row type from the message type: PHOTO and GIF keep their own layouts,
                // and every other type falls back to TEXT.
                it.viewHolderModelType = when (it.messageType) {
                    FeedItemType.PHOTO -> ViewHolderModelType.PHOTO
                    FeedItemType.GIF -> ViewHolderModelType.GIF
                    else -> ViewHolderModelType.TEXT
                }
                feedCopy.date = post.date
                showPost(feedCopy)
            }
        }
    }

    /**
     * Each of the seven action overrides below wraps its super call in checkPostAccess, so none of
     * them runs for a bowl the user can no longer reach.
     */
    inner class MyPostsPresenter : PostItemPresenter(this@MyPostAndBookmarksFragment) {
        // Runs the action only while the post's bowl is still accessible; otherwise offers to remove it from saved.
        private fun checkPostAccess(post: ViewHolderModel?, action: () -> Unit) {
            // Items that are not PostModel are ignored, and the action does not run.
            if (post !is PostModel) return
            
            // Access holds if the bowl is open to join and has a public feed, or if the user has
            // already joined the bowl by its feed id.
            if ((post.canJoinBowl && post.publicFeed) || isJoinedById(post.feedId)) {
                action()
            } else {
                PushPermissionDialog.Builder()
                    .setMessageText(getString(R.string.you_no_longer_have_access_to_the_bowl_that_this_post_was_created_in))
                    .setAcceptText(getString(R.string.go_back))
                    .setCancelText(getString(R.string.remove_from_saved))
                    .setOnCancel {
                        // The cancel choice calls openPostDetail and then removes the post by id
                        // from this adapter's list, if it is still there.
                        args?.openPostDetail(post)
                        adapter?.let { adapter ->
                            val index = adapter.models.indexOfFirst { post.id == it.id }
                            if (index != -1) {
                                adapter.models.removeAt(index)
                                adapter.notifyItemRemoved(index)
                            }
                        }
                    }
                    .setOnClose { }
                    .build()
                    .showInCurrentActivity()
            }
        }
        override fun openMoreDialog(
            position: Int,
            post: ViewHolderModel?
        ) {
            checkPostAccess(post) {
                super.openMoreDialog(position, post)
            }
        }

        override fun openOptionsDialog(
            position: Int,
            post: ViewHolderModel?
        ) {
            checkPostAccess(post) {
                super.openOptionsDialog(
                    position,
                    post
                )
            }
        }

        override fun reactToPost(post: ViewHolderModel?, reactionType: ReactionType) {
            checkPostAccess(post) {
                super.reactToPost(post, reactionType)
            }
        }

        override fun share(post: ViewHolderModel?) {
            checkPostAccess(post) {
                super.share(post)
            }
        }

        override fun selectReaction(post: ViewHolderModel?, reactionType: ReactionType) {
            checkPostAccess(post) {
                super.selectReaction(post, reactionType)
            }
        }

        override fun trackPostView(post: ViewHolderModel) {
            checkPostAccess(post) {
                super.trackPostView(post)
            }
        }

        override fun sendPostUpdate(position: Int, visibleRect: Int, post: ViewHolderModel?) {
            checkPostAccess(post) {
                super.sendPostUpdate(position, visibleRect, post)
            }
        }
    }

    companion object {
        /**
         * Number of off-screen item views the RecyclerView keeps ready, set in close().
         */
        private const val DEFAULT_CACHE_SIZE = 30
    }

    /**
     * Holds the string value for each mode; the chosen mode reaches the presenter as currentTab.
     */
    enum class QueryMode(var value: String) {
        POSTS("posts"), BOOKMARKS("bookmarks")
    }
}
