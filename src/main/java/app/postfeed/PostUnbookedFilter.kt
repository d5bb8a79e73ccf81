package app.postfeed

import events.BusEvent
import events.EventType

/**
 * Passes only unbooking events; used only when trackUnbooking is set.
 */
object PostUnbookedFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.POST_UNBOOKED
    }
}
