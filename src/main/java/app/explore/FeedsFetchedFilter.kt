package app.explore

import app.events.BusEvent
import app.events.EventType

object FeedsFetchedFilter : (BusEvent) -> Boolean{
    override fun invoke(p1: BusEvent): Boolean {
        // Passes only events signalling that feeds were fetched.
        return p1.type == EventType.FEEDS_FETCHED
    }
}
