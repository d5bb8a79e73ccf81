/*
 * Handles the combined explore tab, which ignores query changes and, on refresh, only logs an
 * explore screen event whose selected tab is the lowercase name of ALL.
 */
package app.explore

import app.ui.base.SearchScreen
import app.ui.callback.ContentMarkerView
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.events.ScreenEvent
import app.util.toLowerEnglish

class ExploreAllPresenter(val view: ContentMarkerView) : SearchScreen(view) {

    override fun onStart2() {

    }

    override fun onQueryChanged(query: String?) {
    }

    override fun refreshResults() {
        ScreenEvent.forScreen(AnalyticsEvent.EXPLORE_SCREEN).apply {
            builder().putString(AnalyticsProperty.SELECTED_TAB, AnalyticsProperty.ALL.name.toLowerEnglish())
        }.track()
    }
}
