/*
 * Bus event predicate that is true only for events of type FEEDS_FETCHED.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

object FeedsFetchedFilter : (BusEvent) -> Boolean{
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.FEEDS_FETCHED
    }
}
