/*
 * Predicate that passes only bus events of type COMPOSE_FINISHED_WITH_SUCCESS.
 */
package app.postfeed

import app.events.BusEvent
import app.events.EventType

object ComposeFinishedFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.COMPOSE_FINISHED_WITH_SUCCESS
    }
}
