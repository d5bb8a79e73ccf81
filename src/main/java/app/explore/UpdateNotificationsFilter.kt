/*
 * Event-bus predicate that passes only UPDATE_NOTIFICATIONS events, which carry the
 * new-notification count used for the badges.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

internal object UpdateNotificationsFilter : Function1<BusEvent, Boolean> {
    override fun invoke(event: BusEvent): Boolean {
        return event.type == EventType.UPDATE_NOTIFICATIONS
    }
}
