/*
 * Predicate that passes only bus events of type POST_DELETED.
 */
package app.postfeed

import app.events.BusEvent
import app.events.EventType

object PostDeletedFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.POST_DELETED
    }
}
