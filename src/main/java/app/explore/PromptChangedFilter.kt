package app.explore

import app.events.BusEvent
import app.events.EventType

object PromptChangedFilter : (BusEvent) -> Boolean{
    override fun invoke(p1: BusEvent): Boolean {
        // Passes only PROMT_CHANGED events; the constant is spelled this way.
        return p1.type == EventType.PROMT_CHANGED
    }
}
