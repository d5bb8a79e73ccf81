/*
 * Event-bus predicate that passes only MARKS_AS_READ_NOTIFICATIONS events, which
 * NotificationsPresenter uses to open its mark-as-read dialog.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

internal object MarkAsReadFilter : Function1<BusEvent, Boolean> {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.MARKS_AS_READ_NOTIFICATIONS
    }
}
