/*
 * Predicate for event streams that returns true for bowl leave, add and join events and for main
 * feed refresh requests, and false for every other type.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

object BowlChangeFilter: (BusEvent) -> Boolean {

    override fun invoke(event: BusEvent): Boolean {
        return when (event.type) {
            EventType.BOWL_LEAVED, EventType.BOWL_ADDED, EventType.BOWL_JOIN, EventType.REFRESH_MAIN_FEED -> {
                true
            }
            else -> {
                false
            }
        }
    }

}
