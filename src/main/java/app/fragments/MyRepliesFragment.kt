/*
 * Lists the user's comments in a RecyclerView fed by a FeedAdapter whose row listeners are the
 * presenter. The presenter drives the list through the CommentListView calls, which edit the
 * adapter's models in place and announce each change to the adapter. Two of those calls are
 * forwarded to analytics instead.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.explore.MyCommentsPresenter
import app.ui.base.AnalyticsFragment
import app.ui.callback.CommentListView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import feed.FeedAdapter

/**
 * The replies tab of the user's own posts and comments: the comments the user wrote, newest first.
 * The host's empty state and tab container are shown through [analytics], the way MyCommentsPresenter
 * asks for them (it passes View visibilities to removeCommentAt and scrollToComment).
 */
class MyRepliesFragment : AnalyticsFragment<MyCommentsPresenter, ViewBinding>(), CommentListView {

    /**
     * Null until onViewCreated; every list edit made before then returns without effect.
     */
    private var adapter: FeedAdapter? = null

    override fun createViewModel(): MyCommentsPresenter = MyCommentsPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_posts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FeedAdapter().apply {
            listener = viewModel
            joinListener = viewModel
            likeListener = viewModel
            showFooter = true
            showDivider = false
        }
        list()?.apply {
            layoutManager = WrappedLinearLayoutManager(context)
            adapter = this@MyRepliesFragment.adapter
        }
        // Loading starts only after the adapter is attached, since addComments drops results while
        // the adapter is null.
        viewModel?.loadPage()
    }

    override fun onViewReady() {}

    override fun createTracker(): AnalyticsEvent = AnalyticsEvent.MY_REPLIES

    override fun onTrackerReady() {
        viewModel?.trackMyReplies()
    }

    /**
     * Looked up on each call; null while no view exists, and the callers then do nothing.
     */
    private fun list(): RecyclerView? = view?.findViewById(R.id.MY_POSTS_RECYCLER_VIEW)

    /** The tab container's visibility. */
    override fun removeCommentAt(position: Int) {
        // Forwards the position unchanged to the analytics onItemSelected; nothing in the list
        // changes.
        analytics?.onItemSelected(position)
    }

    /** The host's empty state's visibility. */
    override fun scrollToComment(position: Int) {
        analytics?.onItemRemoved(position)
    }

    override fun setCommentsLoading(loading: Boolean) {
        // While loading, the list asks its parents not to take over its touch events.
        list()?.requestDisallowInterceptTouchEvent(loading)
    }

    override fun addComments(position: Int, comments: List<CommentModel>) {
        // New comments go after the current rows: with 10 rows and 5 comments, rows 10 to 14 are
        // announced as inserted.
        val models = adapter?.models ?: return
        val start = models.size
        models.addAll(comments)
        adapter?.notifyItemRangeInserted(start, comments.size)
    }

    override fun updateComment(comment: CommentModel, position: Int) {
        val models = adapter?.models ?: return
        // A position outside the list, such as 4 in a list of 4, changes nothing.
        if (position in models.indices) {
            models[position] = comment
            adapter?.notifyItemChanged(position)
        }
    }

    /** Called with the row of a deleted comment, which leaves the list. */
    override fun setCommentCount(count: Int) {
        val models = adapter?.models ?: return
        if (count in models.indices) {
            models.removeAt(count)
            adapter?.notifyItemRemoved(count)
        }
    }

    override fun addComment(comment: CommentModel) {
        // Placed at the top, in keeping with newest first.
        adapter?.models?.add(0, comment)
        adapter?.notifyItemInserted(0)
    }
}
