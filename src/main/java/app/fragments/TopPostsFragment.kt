/*
 * Shows a feed of posts for a search query and sort order, and reports each post that scrolls into
 * view as seen. createViewModel makes a PostItemPresenter, keeps it in args, and hands it to the
 * explore presenter. The adapter sends join and like events to args and the other events to the
 * presenter. onViewCreated starts the search from the arguments, and the presenter then pushes
 * results through showPosts, which appends them. close, refresh2 and pull-to-refresh all rebuild
 * an empty adapter.
 */
package app.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentTopPostsBinding
import app.explore.ExploreThreadsPresenter as TopPostFragmentPresenter
import app.ui.base.ViewCacheFragment
import app.ui.callback.ActiveStateView
import app.util.setVisible
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import feed.FeedAdapter
import feed.RangeScrollListener
import app.postfeed.PostItemPresenter
import app.postfeed.PostView

class TopPostsFragment : ViewCacheFragment<TopPostFragmentPresenter, FragmentTopPostsBinding>(), ActiveStateView, PostView {

    /**
     * Null until showPosts or setupAdapter first runs; each setupAdapter call replaces it.
     */
    private var adapter: FeedAdapter? = null

    fun setupAdapter() {
        // Empties the old adapter's list before the new adapter replaces it.
        adapter?.models?.clear()
        // single column
        adapter = FeedAdapter().apply {
            listener = viewModel
            joinListener = args
            likeListener = args
            retryListener = viewModel?.filterDialogAction
            saveListener = viewModel
            cardScale = 6f
            showHeader = true
        }
        binding?.run {
            topPostsRecycler.apply {
                layoutManager = WrappedLinearLayoutManager(context)
                adapter = this@TopPostsFragment.adapter
                // The scroll listener is reset each time the adapter is rebuilt.
                setupScrollListener(this)
            }
        }
    }

    // region Range

    private fun onPostsVisible(visibleRange: IntRange) {
        // For a visible range of 3..5, each index is looked up. getOrNull gives null past the end,
        // and only PostModel items with a non-null id are reported.
        visibleRange.forEach { index ->
            val model = adapter?.models?.getOrNull(index)
            val id = model?.id
            if (model is PostModel && id != null) {
                viewModel?.onPostSeen(id)
            }
        }
    }

    private fun setupScrollListener(recyclerView: RecyclerView) = with(recyclerView) {
        // Clearing first stops repeated setupAdapter calls from stacking up range listeners.
        clearOnScrollListeners()
        addOnScrollListener(RangeScrollListener { onPostsVisible(it) })
    }

    // endregion

    // region SearchScreen
    override fun close() {
        // Closing starts the list over with a new, empty adapter.
        setupAdapter()
    }

    override fun setupViews() {
        viewModel?.onLeaveScreen()
    }

    override fun setTitle(query: String?) {
        // The presenter is re-enabled before it receives the new query.
        viewModel?.enabled = true

        viewModel?.onQueryChanged(query)
    }

    override fun refreshContent() {
        viewModel?.refreshResults()
    }

    // endregion

    // region PostView
    override fun onPostUpdated(model: ViewHolderModel, index: Int) {
        // The post is found by id in the adapter's list. Its counts, text, reactions and payload
        // are copied onto the existing model in place, so the list keeps the same object.
        adapter?.let { adapter ->
            adapter.models?.let { models ->
                models.indexOfFirst { it.id == model.id }.let { position ->
                    if (position >= 0) {
                        models[position].apply {
                            commentsCount = model.commentsCount
                            likes = model.likes
                            likesCount = model.likesCount
                            inBookmarks = model.inBookmarks
                            text = model.text
                            reactionCounters = model.reactionCounters
                            payload = model.payload
                        }
                        // Passing a payload asks for a partial rebind of that row instead of a
                        // full one.
                        adapter.notifyItemChanged(position, true)
                    }
                }
            }
        }
    }

    override fun onPostChanged(model: ViewHolderModel) {
    }

    override fun refresh2() {
        close()
    }

    override fun showPost(model: ViewHolderModel?) {
    }

    // endregion

    companion object {

        fun newInstance(args: Bundle): TopPostsFragment = TopPostsFragment().apply {
            arguments = args
        }

    }

    override fun setActive(active: Boolean) {
        // The pull-to-refresh spinner follows the active state.
        binding?.refresher?.isRefreshing = active
    }

    override fun setLoading(loading: Boolean) {
        binding?.topPostsRecycler?.requestDisallowInterceptTouchEvent(loading)
    }

    /**
     * When open is true, the empty-state view is shown and the list is hidden.
     */
    override fun setOpen(open: Boolean) {
        binding?.apply {
            emptyContainer.root.setVisible(open)
            topPostsRecycler.setVisible(!open)
        }
    }

    override fun createViewModel(): TopPostFragmentPresenter {
        // args must exist before the presenter is made, because it is passed into the presenter's
        // constructor.
        args = PostItemPresenter(this)
        args?.shareSource = ShareSourceEnum.EXPLORE
        viewModel = TopPostFragmentPresenter(this, args)
        return viewModel as TopPostFragmentPresenter
    }
    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentTopPostsBinding {
        return FragmentTopPostsBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The adapter is created on the first batch if it does not exist yet.
     */
    override fun showPosts(posts: ArrayList<out ViewHolderModel>) {
        if (adapter == null) {
            setupAdapter()
        }
        adapter?.searchQuery = viewModel?.getQuery()
        val models = adapter?.models ?: arrayListOf()
        // Placeholders are removed before oldSize is read. With 20 real items and 10 new posts,
        // the insert is then reported at positions 20 to 29.
        adapter?.clearPlaceholders()
        val oldSize = models.size
        models.addAll(posts)
        adapter?.run {
            notifyItemRangeInserted(oldSize, posts.size)
        }
    }
    override fun onViewReady() {
        binding?.refresher?.setOnRefreshListener { refreshPosts() }
    }
    override fun onStop() {
        super.onStop()
        // Leaving the screen is reported each time the fragment stops.
        viewModel?.onLeaveScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // The query may be null; it is passed on as it is.
            val query = getString("com.vallevia.fishbowl.ui.activities.ExploreActivity.search_query")
            val filter =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable("com.vallevia.fishbowl.ui.fragments.extra_top_filter", FeedSort::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    (getSerializable("com.vallevia.fishbowl.ui.fragments.extra_top_filter"))
                }) as? FeedSort ?: FeedSort.TOP
            viewModel?.startSearch(query, filter)
        }
    }

    private fun refreshPosts() {
        // The list is cleared first, so the reloaded results are appended to an empty adapter.
        close()
        viewModel?.refresh()
    }
}
