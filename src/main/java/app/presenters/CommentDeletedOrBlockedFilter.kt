/*
 * Event predicate that passes bus events typed COMMENT_DELETED or COMMENT_BLOCK and rejects every
 * other type.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

object CommentDeletedOrBlockedFilter : (BusEvent) -> Boolean {

    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.COMMENT_DELETED ||
                event.type == EventType.COMMENT_BLOCK
    }
}
