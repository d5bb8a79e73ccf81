/*
 * Event predicate that passes only bus events whose type is POST_DELETED.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

object PostDeletedFilter : (BusEvent) -> Boolean {
    override fun invoke(it: BusEvent): Boolean {
        return it.type == EventType.POST_DELETED
    }
}
