/*
 * Event-bus predicate that passes only NEW_NOTIFICATION_EVENT events, which make
 * NotificationsPresenter fetch notifications again.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

internal object NewNotificationFilter : Function1<BusEvent, Boolean> {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.NEW_NOTIFICATION_EVENT
    }
}
