/*
 * Mirrors the search query into a StatusView's text and logs an Explore screen event when results
 * refresh. The status text is the state the two methods share, so the logged query is whatever
 * onQueryChanged stored last.
 */
package app.explore

import app.tracking.events.ScreenEvent
import app.types.SearchTab
import app.ui.base.SearchScreen
import app.ui.callback.StatusView
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class ExplorePresenter(private val view: StatusView) : SearchScreen(view) {

    override fun onStart2() {

    }

    override fun onQueryChanged(query: String?) {
        // A null query is stored as an empty string.
        view.statusText = query ?: ""
    }

    override fun refreshResults() {
        val event = ScreenEvent.forScreen(AnalyticsEvent.EXPLORE_SCREEN)
        // The selected tab is always reported as bowls, lowercased with Locale.ENGLISH.
        event.builder.putString(AnalyticsProperty.SELECTED_TAB, SearchTab.BOWLS.name.lowercase(Locale.ENGLISH))
                .putString(AnalyticsProperty.QUERY, view.statusText)
        event.track()
    }
}
