package app.ui.chat

import app.base.BaseView
import app.types.SearchTab as SearchType

interface SearchView2 : BaseView {
    fun onSearchActiveChanged(active: Boolean)

    /**
     * The hint is a string resource id, resolved by the view.
     */
    fun setQueryHint(queryHintId:Int)

    fun showFilter(filter: SearchType)

    fun scrollToTab(filter: SearchType)

    fun showRecentSearch(show: Boolean)

    fun setHeaders(headers: ArrayList<SearchType>, searchTab: SearchType)

    fun clearSearch()
}
