package app.presenter

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.tracking.events.ScreenEvent
import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.dialogs.ItemListView
import com.vallevia.fishbowl.model.JobsLocation
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class JobLocationPresenter(private val view: ItemListView) : ObservableSubscriber() {
    // Keeps only locations that have a name and a valid id
    private fun filterLocations(list: List<JobsLocation>): List<JobsLocation> {
        val validList = ArrayList<JobsLocation>()
        list.forEach {
            if (it.locationName.isNotEmpty() && it.id != 0L) {
                validList.add(it)
            }
        }
        return validList
    }

    fun searchLocations(query: String) {
        buildRequest<List<JobsLocation>> {
            submit(ApiProvider.getFishbowlAPI().searchPartnerJobLocations(query))
            onNext = {
                val itemList = filterLocations(it)
                // An empty filtered result leaves the previously shown items in place.
                if (itemList.isNotEmpty()) {
                    view.showItems(itemList)
                }
                // For a non-empty query, progress stays visible while nothing matched; an empty
                // query shows the empty state instead.
                if (query.isNotEmpty()) view.setProgressVisible(itemList.isEmpty())
                else view.showEmptyState()
            }
        }
    }

    /**
     * Sends a view event for the screen, adding the query only when it is non-empty.
     */
    fun trackScreen(screen: AnalyticsEvent, query: String?) {
        ScreenEvent().let {
            it.builder().setScreen(screen)

            if (!query.isNullOrEmpty()) {
                it.builder().putString(AnalyticsProperty.QUERY, query)
            }

            it.track()
        }
    }
}
