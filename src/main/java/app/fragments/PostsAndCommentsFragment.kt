package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.PostsMeTabBinding
import app.explore.ExploreTabPresenter
import com.vallevia.fishbowl.R.id as ViewIds
import app.support.FragmentTransactionBuilder
import app.ui.base.AnalyticsFragment
import app.ui.callback.PagerView
import app.util.ViewUtils
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

/**
 * Holds the Posts and Comments tabs. Tab 0 is posts and tab 1 is replies, and each shows a child
 * fragment.
 */
class PostsAndCommentsFragment : AnalyticsFragment<ExploreTabPresenter, PostsMeTabBinding>(), PagerView {
    private var selectedTab: Int? = null

    private fun setSelectedTab(selectedTab: Int) {
        // Reselecting the current tab does nothing, so its fragment is not replaced again.
        if (this.selectedTab != null && this.selectedTab == selectedTab) {
            return
        }
        binding?.fPmtPostsTabTv?.isActivated = selectedTab == 0
        binding?.fPmtCommentsTabTv?.isActivated = selectedTab == 1

        this.selectedTab = selectedTab

        showTabFragment(selectedTab)
    }

    private fun onAddPostClick(view: View) {
        viewModel?.openExploreThreads()
    }

    private fun showTabFragment(tab: Int) {
        // These calls pass View visibility constants, not positions. The empty screen hides and
        // the tab container shows.
        scrollToPosition(View.GONE)
        setTabPosition(View.VISIBLE)
        val fragment: AnalyticsFragment<*, *>? = when (tab) {
            0 -> MyPostAndBookmarksFragment().apply {
                setAnalytics(this@PostsAndCommentsFragment.viewModel)
                // The posts tab is opened in POSTS query mode through its arguments.
                arguments = Bundle().apply {
                    putSerializable(
                        "com.vallevia.fishbowl.fragments.query",
                        MyPostAndBookmarksFragment.QueryMode.POSTS
                    )
                }
            }

            1 -> MyRepliesFragment().apply {
                setAnalytics(this@PostsAndCommentsFragment.viewModel)
            }

            else -> null
        }

        if (fragment != null) {
            // The fragment is swapped into fragmentContainer through childFragmentManager. An
            // index other than 0 or 1 changes nothing here but is still tracked.
            FragmentTransactionBuilder(binding?.fragmentContainer?.id)
                .useHide()
                .setFragmentManager(childFragmentManager)
                .setFragment(fragment)
                .replace()
        }

        viewModel?.trackTabSelected(tab)
    }

    /**
     * The tracker depends on selectedTab, which is null until the first tab is chosen.
     */
    override fun createTracker(): AnalyticsEvent? = viewModel?.tabForIndex(selectedTab)

    override fun onTrackerReady() {

    }

    override fun createViewModel() = ExploreTabPresenter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): PostsMeTabBinding = PostsMeTabBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        binding?.let {
            ViewUtils.setOnClickListener(it.fPmtPostsTabTv) { setSelectedTab(0) }
            ViewUtils.setOnClickListener(it.fPmtCommentsTabTv) { setSelectedTab(1) }
            it.emptyStateView.text.setOnClickListener { view -> onAddPostClick(view) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab 0 is selected on creation, which also shows its fragment and records the tab
        // selection.
        setSelectedTab(0)
        analytics?.myPostsCount = 0
        analytics?.myRepliesCount = 8
    }

    override fun scrollToPosition(position: Int) {
        binding?.emptyScreenScroll?.visibility = position
    }

    override fun setTabPosition(position: Int) {
        view?.findViewById<FrameLayout>(ViewIds.tabContainer)?.visibility = position
    }

}
