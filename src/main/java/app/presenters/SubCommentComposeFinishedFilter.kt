/*
 * Event predicate that passes only COMPOSE_SUB_COMMENT_FINISHED_WITH_SUCCESS bus events; every
 * other type is rejected.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

object SubCommentComposeFinishedFilter : (BusEvent) -> Boolean {
    override fun invoke(it: BusEvent): Boolean = it.type == EventType.COMPOSE_SUB_COMMENT_FINISHED_WITH_SUCCESS
}
