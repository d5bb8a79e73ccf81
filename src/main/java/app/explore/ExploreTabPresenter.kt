/*
 * Presenter for a tabbed pager. It forwards item removal and selection counts to the view as
 * scroll and tab positions, maps tab indexes to analytics screens for tracking, and opens the
 * explore activity in threads mode with trending sort.
 */
package app.explore

import android.os.Bundle
import app.fragments.FeedSort
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.misc.PostsFragmentView
import app.tracking.events.ScreenEvent
import app.types.SearchTab
import app.ui.callback.PagerView
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.ExploreActivity

class ExploreTabPresenter(private val view: PagerView) : BasePresenter(view), PostsFragmentView {

    override fun onItemRemoved(count: Int) {
        view.scrollToPosition(count)
    }

    override fun onItemSelected(count: Int) {
        view.setTabPosition(count)
    }

    override fun onStart2() {
    }

    /**
     * Index 0 maps to MY_POSTS and 1 to MY_REPLIES. Any other index, or null, yields null.
     */
    fun tabForIndex(index: Int?): AnalyticsEvent? {
        return when (index) {
            0 -> AnalyticsEvent.MY_POSTS
            1 -> AnalyticsEvent.MY_REPLIES
            else -> null
        }
    }

    fun openExploreThreads() {
        val bundle = Bundle()
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExploreActivity.explore_mode", SearchTab.THREADS)
        bundle.putSerializable("com.vallevia.fishbowl.ui.fragments.extra_top_filter", FeedSort.TRENDING)
        Navigator.getInstance().startActivity6(ExploreActivity::class.java, bundle)
    }

    fun trackTabSelected(position: Int) {
        // For positions other than 0 or 1, forScreen receives null.
        ScreenEvent.forScreen(tabForIndex(position)).send()
    }

}
