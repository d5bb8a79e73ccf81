package app.postfeed

import events.BusEvent
import events.EventType

/**
 * Passes only bus events that signal a successful compose.
 */
object ComposeFinishedFilter : (BusEvent) -> Boolean {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.COMPOSE_FINISHED_WITH_SUCCESS
    }
}
