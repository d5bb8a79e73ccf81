/*
 * Predicate that passes only bus events of BOWL_CHANGED or BOWL_LEADER_SETTINGS_CHANGED type.
 */
package app.prinovo

import app.events.BusEvent
import app.events.EventType

object BowlChangeFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent) = (event.type == EventType.BOWL_CHANGED || event.type == EventType.BOWL_LEADER_SETTINGS_CHANGED)
}
