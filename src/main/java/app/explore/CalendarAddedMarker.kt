/*
 * Marks a room as added to the calendar and then broadcasts a calendar update for that room on the
 * shared event bus.
 */
package app.explore

import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import com.vallevia.fishbowl.model.SelroVioModel

object CalendarAddedMarker: (SelroVioModel) -> Unit {

    override fun invoke(room: SelroVioModel) {
        markAddedToCalendar(room)
    }

    internal fun markAddedToCalendar(room: SelroVioModel) {
        room.isAddedToCalendar = true
        // The room's own id is stored as its calendar id.
        room.calendarId = room._id
        EventBus.getInstance().post(
            BusEvent(
                EventType.CONVO_ROOM_CALENDAR_UPDATED,
                room
            )
        )
    }

}
