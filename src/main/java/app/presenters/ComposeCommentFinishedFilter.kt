/*
 * Event predicate that passes only COMPOSE_COMMENT_FINISHED_WITH_SUCCESS bus events and rejects
 * the rest.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

object ComposeCommentFinishedFilter : (BusEvent) -> Boolean {
    override fun invoke(it: BusEvent): Boolean = it.type == EventType.COMPOSE_COMMENT_FINISHED_WITH_SUCCESS
}
