/*
 * Predicate for the update stream that treats details updates, edits, pinned-post updates and
 * pinned-post archiving all as post updates.
 */
package app.postfeed

import app.events.BusEvent
import app.events.EventType

object PostUpdatedFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.POST_DETAILS_WAS_UPDATED
                || event.type == EventType.POST_EDITED
                || event.type == EventType.PINNED_POST_UPDATED
                || event.type == EventType.PINNED_POST_ARCHIVED
    }
}
