package app.ui.chat

import androidx.annotation.StringRes
import app.base.BaseView
import app.types.SearchTab

/**
 * The explore (search) screen as SearchPresenter drives it: the row of search tabs, the tab page
 * shown, the query hint and the recent searches panel.
 */
interface ExploreSearchView : BaseView {
    fun setHeaders(headers: ArrayList<SearchTab>, activeModeEnum: SearchTab)

    fun clearSearch()

    fun showFilter(filter: SearchTab)

    fun setQueryHint(@StringRes queryHintId: Int)

    fun onSearchActiveChanged(active: Boolean)

    fun scrollToTab(filter: SearchTab)

    fun showRecentSearch(show: Boolean)

    /** Typing hides the recent searches panel. */
    fun setEmptyStateVisible(active: Boolean) = showRecentSearch(active)

    /** A query of two or more characters opens the posts and comments tabs beside the threads tab. */
    fun setSearchEnabled(enabled: Boolean) = onSearchActiveChanged(enabled)

    /** The tab pages refresh themselves: their presenters hear each query on the event bus. */
    fun refreshResults() {}

    fun setSearchTypes(tabs: ArrayList<SearchTab>, searchTab: SearchTab) = scrollToTab(searchTab)

    /** The chosen tab's page is shown by the tab click itself (showFilter). */
    fun showTitle(tab: SearchTab) {}

    fun setSearchHint(tab: SearchTab) = setQueryHint(tab.queryResId)

    fun setHint(@StringRes hintId: Int) = setQueryHint(hintId)
}
