/*
 * Event predicate that passes only bus events whose type is BOWL_ADDED.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

object BowlAddedFilter : (BusEvent) -> Boolean {

    override fun invoke(event: BusEvent) : Boolean {
        return event.type == EventType.BOWL_ADDED
    }
}
