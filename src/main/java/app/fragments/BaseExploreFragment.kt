/*
 * Base for explore screens that list posts in a RecyclerView, driven by a presenter of type T.
 * Presenter results arrive through showPosts, which appends them to a FeedAdapter. close()
 * discards the items and builds a fresh adapter wired to the presenter and to args; refresh2 and
 * pull-to-refresh also reach it. A scroll listener records impressions for posts and comments
 * whose positions become visible. Pull-to-refresh rebuilds the adapter first and then asks the
 * presenter to refresh, so new results land in an empty list.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ThreadFilterBinding
import app.explore.ExploreImpressionPresenter
import app.postfeed.PostView
import app.ui.base.ViewCacheFragment
import app.ui.callback.EditableView
import app.util.setVisible
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import feed.FeedAdapter
import feed.RangeScrollListener

// The list's pull-to-refresh layout under the name the fragment uses for it.
private val ThreadFilterBinding.refresher get() = refresherSrl

/**
 * Adds list handling on top of ViewCacheFragment for any presenter that is an
 * ExploreImpressionPresenter.
 */
abstract class BaseExploreFragment<T> : ViewCacheFragment<T, ThreadFilterBinding>(), EditableView,
    PostView where T : ExploreImpressionPresenter {
    
    /**
     * Views kept by position; clearViews empties this map.
     */
    val itemViews = mutableMapOf<Int, View>()

    /**
     * Stays null until close() first builds it. showPosts calls close() when no adapter exists
     * yet, and setAdapter lets subclasses replace it.
     */
    private var adapter: FeedAdapter? = null

    // Reports an impression for every post or comment in the given range.
    private fun prefetchItemsInRange(range: IntRange) {
        for (position in range) {
            // getOrNull yields null for positions past the current item count, so such positions
            // record nothing.
            val model = adapter?.models?.getOrNull(position)
            if (model is PostModel || model is CommentModel) {
                model?.id?.let {
                    viewModel?.recordImpression(
                        it
                    )
                }
            }
        }
    }

    override fun close() {
        // The old items are dropped here, and later showPosts calls append to the new adapter.
        adapter?.models?.clear()

        adapter = FeedAdapter().apply {
            listener = viewModel
            joinListener = args
            likeListener = args
            saveListener = viewModel
            cardScale = 6f
            showHeader = true
        }

        binding?.itemsRv?.apply {
            layoutManager = WrappedLinearLayoutManager(context)
            adapter = this@BaseExploreFragment.adapter
            attachPrefetchListener(this)
        }
    }

    override fun setupViews() {
        viewModel?.onScreenChanged()
    }

    override fun setTitle(title: String?) {
        viewModel?.enabled = true
        viewModel?.onQueryChanged(title)
    }

    override fun refreshContent() {
        viewModel?.refreshResults()
    }

    override fun onPostChanged(model: ViewHolderModel) {
    }

    override fun onPostUpdated(model: ViewHolderModel, position: Int) {
        adapter?.models?.let { models ->
            val index = models.indexOfFirst { it.id == model.id }
            // The match is by id, and the changed fields are copied into the existing item so the
            // list keeps its own instance. The true payload asks for a partial rebind of that row.
            if (index >= 0) {
                models[index].apply {
                    commentsCount = model.commentsCount
                    likes = model.likes
                    likesCount = model.likesCount
                    inBookmarks = model.inBookmarks
                    text = model.text
                    reactionCounters = model.reactionCounters
                    payload = model.payload
                }
                adapter?.notifyItemChanged(index, true)
            }
        }
    }

    protected fun getAdapter(): FeedAdapter? = adapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ThreadFilterBinding {
        return ThreadFilterBinding.inflate(inflater, container, false)
    }

    protected fun setAdapter(feedAdapter: FeedAdapter?) {
        adapter = feedAdapter
    }

    override fun refresh2() {
        close()
    }

    protected fun attachPrefetchListener(view: RecyclerView) {
        // Removing every existing scroll listener first keeps repeated close() calls from stacking
        // listeners that would record each impression more than once.
        view.clearOnScrollListeners()
        view.addOnScrollListener(
            RangeScrollListener { visibleRange ->
                prefetchItemsInRange(visibleRange)
            }
        )
    }

    override fun setEditable(isEditable: Boolean) {
        // The refresh spinner shows while isEditable is true.
        binding?.refresher?.isRefreshing = isEditable
    }

    override fun showPosts(results: ArrayList<out ViewHolderModel>) {
        // A batch can arrive before any adapter exists, and close() then builds one and attaches
        // it to the list.
        if (adapter == null) {
            close()
        }
        adapter?.searchQuery = viewModel?.query
        val models = adapter?.models ?: arrayListOf()
        adapter?.clearPlaceholders()
        // Rows are appended after the existing items. With 20 items and 10 results, rows 20
        // through 29 are announced as inserted.
        val insertStart = models.size
        models.addAll(results)
        adapter?.notifyItemRangeInserted(insertStart, results.size)
    }

    override fun setLoading(isLoading: Boolean) {
        // While loading, the list asks its parents not to intercept touch events.
        binding?.itemsRv?.requestDisallowInterceptTouchEvent(isLoading)
    }

    override fun showPost(model: ViewHolderModel?) {
    }

    override fun onViewReady() {
        binding?.refresher?.setOnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun onRefreshRequested() {
        // The adapter is rebuilt before the presenter refreshes, so the refreshed results fill an
        // empty list instead of following the old ones.
        refresh2()
        viewModel?.refresh()
    }

    override fun setDisabled(isDisabled: Boolean) {
        binding?.apply {
            emptyContainer.root.setVisible(isDisabled)
            itemsRv.setVisible(!isDisabled)
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel?.onPause2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search query passed in the fragment arguments starts the first load. Without
        // arguments, nothing is loaded here.
        arguments?.let { bundle ->
            viewModel?.reloadWithQuery(bundle.getString("com.vallevia.fishbowl.ui.activities.ExploreActivity.search_query"))
        }
    }

    override fun clearViews() {
        itemViews.clear()
    }
}
