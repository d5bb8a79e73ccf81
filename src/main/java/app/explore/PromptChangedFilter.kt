/*
 * Bus event predicate that is true only for PROMT_CHANGED events.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

object PromptChangedFilter : (BusEvent) -> Boolean{
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.PROMT_CHANGED
    }
}
