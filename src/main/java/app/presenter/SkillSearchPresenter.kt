/*
 * Fetches typeahead suggestions from the job search server for each non-empty query and shows them
 * as StringModel items. When no suggestion comes back, the typed query itself is offered as the
 * only item. An empty query sends no request and resets the list to its empty state. Screen
 * tracking attaches the query only when it is present.
 */
package app.presenter

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.tracking.events.ScreenEvent
import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.dialogs.ItemListView
import app.support.StringUtils
import com.vallevia.fishbowl.model.StringModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class SkillSearchPresenter(val view: ItemListView) : ObservableSubscriber() {
    /**
     * Holds the most recent non-empty query and is read as the fallback item when a response is
     * empty.
     */
    private var lastQuery = ""

    fun search(query: String) {
        if (query.isNotEmpty()) {
            lastQuery = query
            buildRequest<List<String>> {
                submit(ApiProvider.getFishbowlAPI(30, StringUtils.currentEnvironment().jobSearchServer).getTypeaheadSuggestions(query, "Jobs", "New"))
                setOnNext {
                    if (it.isNotEmpty() == true) {
                        view.showItems(it.map { StringModel(it) })
                    } else {
                        view.clearItems() // clear old list of items if item query want empty
                        // lastQuery is read when the response arrives, so it is the latest query
                        // passed to search. For example, "kotl" with no suggestions shows a single
                        // item "kotl".
                        view.showItems(arrayListOf(StringModel(lastQuery)))
                    }
                }
            }
        } else {
            // The list is cleared before the empty state is shown, so no stale suggestions remain.
            view.clearItems()
            view.showEmptyState()
        }
    }

    fun trackScreen(screen: AnalyticsEvent, query: String?) {
        ScreenEvent().let {
            it.builder().setScreen(screen)

            // The QUERY property is added only for a non-null, non-empty query, then the event is
            // tracked.
            if (!query.isNullOrEmpty()) {
                it.builder().putString(AnalyticsProperty.QUERY, query)
            }

            it.track()
        }
    }
}
