package app.postfeed

import events.BusEvent
import events.EventType

/**
 * Passes only post-deletion events through to the delete handler.
 */
object PostDeletedFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.POST_DELETED
    }
}
