package app.explore

import d7.BusEvent
import d7.EventType

object FeedsFetchedFilter : (BusEvent) -> Boolean{
    override fun invoke(p1: BusEvent): Boolean {
        // Passes only events signalling that feeds were fetched.
        return p1.type == EventType.FEEDS_FETCHED
    }
}
