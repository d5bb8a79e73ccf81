/*
 * Predicate that passes only bus events of type POST_UNBOOKED.
 */
package app.postfeed

import app.events.BusEvent
import app.events.EventType

object PostUnbookedFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.POST_UNBOOKED
    }
}
