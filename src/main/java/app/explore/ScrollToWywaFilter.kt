/*
 * Bus event predicate that is true only for SCROLL_FEED_TO_WYWA events.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

object ScrollToWywaFilter : (BusEvent) -> Boolean{
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.SCROLL_FEED_TO_WYWA
    }
}
