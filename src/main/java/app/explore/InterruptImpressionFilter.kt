/*
 * Bus event predicate matching either interrupt-impression type, app close or feed screen change;
 * every other type yields false.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

object InterruptImpressionFilter : (BusEvent) -> Boolean{
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.INTERRUPT_IMPRESSION_APP_CLOSE
                || event.type == EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED
    }
}
