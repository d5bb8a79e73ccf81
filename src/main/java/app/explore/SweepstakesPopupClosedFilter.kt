package app.explore

import app.events.BusEvent
import app.events.EventType

object SweepstakesPopupClosedFilter : (BusEvent) -> Boolean{
    override fun invoke(p1: BusEvent): Boolean {
        // Passes only events for the sweepstakes home popup closing.
        return p1.type == EventType.SWEEPSTAKES_HOME_POPUP_CLOSED
    }
}
