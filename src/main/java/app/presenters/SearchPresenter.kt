/*
 * Drives the explore search screen. Typed text is stored in query, turns search on or off, is
 * posted on the event bus and refreshes results. Leaving the search field saves the text to a
 * recent-search list, kept in Prefs under "recent_search". Tab changes update the view. A bus
 * subscription opens the privacy policy.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.listeners.SearchListener
import app.postfeed.BasePresenter
import app.prefs.Prefs
import support.PrivacyPolicyHelper
import app.tracking.events.ScreenEvent
import app.types.SearchTab
import app.ui.chat.ExploreSearchView as SearchView2
import app.util.getCurrentUser
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import io.reactivex.disposables.Disposable

class SearchPresenter(val view: SearchView2) : BasePresenter(view), SearchListener {

    /**
     * Created in initDisposables through observeEvents and disposed in destroy after the base
     * teardown.
     */
    private var subscription: Disposable? = null

    var isSearchActive: Boolean = false


    /**
     * Starts at THREADS and is the fallback for setInitialSearchType.
     */
    var searchType: SearchTab = SearchTab.THREADS

    /**
     * Last text from onQueryChanged, possibly null or empty, and read when the field is left.
     */
    var query: String? = null
        private set

    private fun observeEvents() {
        subscription = EventBus.instance.events()
                .filter { it.type === EventType.SHOW_PRIVACY_POLICY_ON_EXPLORE_SCREEN }
                .subscribe { PrivacyPolicyHelper.show(view.getBaseActivity()) }
    }

    override fun onStart2() {
        ScreenEvent.forScreen(AnalyticsEvent.EXPLORE_SCREEN).send()
    }

    override fun initDisposables() {
        super.initDisposables()
        observeEvents()
    }

    override fun destroy() {
        super.destroy()
        subscription?.dispose()
    }

    private fun saveRecentSearch(s: String) {
        // A missing stored value, or one that is not an ArrayList, starts a fresh empty list.
        val list = Prefs.getList("recent_search", String::class.java) as? ArrayList<String> ?: arrayListOf()
        // Keeps at most five entries, newest first
        if (!list.contains(s)) {
            if (list.size >= 5) {
                // With five stored, the oldest entry at the end is dropped, so adding the new one
                // at index 0 leaves five.
                list.removeAt(list.size - 1)
            }
            list.add(0, s)
        }
        Prefs.putList("recent_search", list)
    }

    override fun onQueryChanged(s: String?) {
        query = s
        val empty = s.isNullOrEmpty()

        if (!empty) {
            // Only hides the empty state, and clearing the text doesn't show it again here.
            view.setEmptyStateVisible(active = false)
        }

        // Elvis binds tighter than >=, so null counts as length 0. "a" disables search and "ab"
        // enables it.
        view.setSearchEnabled(!empty && s?.length ?: 0 >= 2)

        EventBus.getInstance().post(BusEvent(EventType.QUERY_TEXT, s ?: ""))
        view.refreshResults()
    }

    fun updateSearchType(tab: SearchTab?) {
        if (tab == null) return
        searchType = tab
        view.setSearchTypes(SearchTab.availableTabs(getCurrentUser()), searchTab = tab)
        view.showTitle(tab)
        view.setSearchHint(tab)
        view.setHint(tab.queryResId)
    }

    /** The screen opens on the given tab, or on the threads tab when none is given. */
    fun setInitialSearchType(tab: SearchTab?) {
        val initialTab = tab ?: searchType
        view.setHeaders(SearchTab.availableTabs(getCurrentUser()), initialTab)
        view.showFilter(initialTab)
        updateSearchType(initialTab)
    }

    // The query is kept as a recent search when the search field is left, not on each keystroke.
    override fun onSearchActiveChanged(active: Boolean) {
        // Saves only when the field is left with non-empty text, and entering the field saves
        // nothing.
        query?.takeIf { !active && it.isNotEmpty() }?.let { saveRecentSearch(it) }
        view.onSearchActiveChanged(active)
    }

    fun removeRecentSearch(recentSearch: String) {
        val list = Prefs.getList("recent_search", String::class.java) as? ArrayList<String> ?: arrayListOf()
        // Removes the first equal entry and writes the list back even when nothing matched.
        list.remove(recentSearch)
        Prefs.putList("recent_search", list)
    }

}
