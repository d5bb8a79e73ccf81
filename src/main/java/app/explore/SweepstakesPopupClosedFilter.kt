/*
 * Bus event predicate that is true only for SWEEPSTAKES_HOME_POPUP_CLOSED events.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

object SweepstakesPopupClosedFilter : (BusEvent) -> Boolean{
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.SWEEPSTAKES_HOME_POPUP_CLOSED
    }
}
