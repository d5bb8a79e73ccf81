/*
 * Records an input error as an analytics event, with the input type as item type and the screen's
 * name. The event is sent at once instead of being returned to the caller.
 */
package app.tracking.events

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsEventType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder

class InputErrorEvent : AnalyticsEventBuilder() {

    override fun getEventName(): String {
        return "input_error"
    }

    companion object {

        fun trackInputError(inputType: String, screen: AnalyticsEventType) {
            val event = InputErrorEvent()

            event.builder()
                .putString(AnalyticsProperty.ITEM_TYPE, inputType)
                .putString(AnalyticsProperty.SCREEN, screen.getName())

            event.send()
        }
    }
}
