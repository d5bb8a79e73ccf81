/*
 * Creates a "sort_select" event that carries the chosen sort as its sort type property.
 */
package app.tracking.events

import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent

/**
 * Esta clase representa cada evento de seleccion de sort
 */
class SortSelectEvent : AnalyticsEvent() {
    override fun getEventName(): String {
        return "sort_select"
    }

    companion object {
        fun create(selectedSort: String): SortSelectEvent {
            val event = SortSelectEvent()
            // The sort string is stored as given, with no case change or check.
            event.builder().putString(AnalyticsProperty.SORT_TYPE, selectedSort)
            return event
        }
    }
}
