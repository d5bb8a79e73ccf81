/*
 * Builds a view analytics event for a lock, turning the strikeSubTime code into its analytics name
 * through StrikeSubTime and recording it with the screen.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.defmodels.StrikeSubTime
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder

class ViewEvent : AnalyticsEventBuilder() {

    override fun getEventName(): String {
        return "view"
    }

    companion object {

        fun createForLock(strikeSubTime: Int, screen: String): ViewEvent {
            val event = ViewEvent()
            event.data.putString(AnalyticsProperty.LOCK_TYPE, StrikeSubTime.getAnalyticsName(strikeSubTime))
                    .putString(AnalyticsProperty.SCREEN, screen)
            return event
        }
    }
}
