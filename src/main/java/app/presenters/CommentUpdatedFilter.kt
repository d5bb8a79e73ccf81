/*
 * Event predicate that passes bus events typed COMMENT_UPDATED or
 * EDIT_COMMENT_FINISHED_WITH_SUCCESS and rejects every other type.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

object CommentUpdatedFilter : (BusEvent) -> Boolean {

    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.COMMENT_UPDATED ||
                event.type == EventType.EDIT_COMMENT_FINISHED_WITH_SUCCESS
    }
}
