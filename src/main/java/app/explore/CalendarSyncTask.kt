/*
 * A task that, when invoked, copies calendar state from the presenter's repository onto rooms in a
 * consolidated meta response. A null response, a null card list or null content makes it do
 * nothing.
 */
package app.explore

import com.vallevia.fishbowl.model.ConsolidatedMetaResponse
import com.vallevia.fishbowl.model.SelroVioModel

class CalendarSyncTask(
    private val response: ConsolidatedMetaResponse?,
    private val presenter: FeedPresenter
) : () -> Unit {

    override fun invoke() {
        syncCalendarIds()
    }

    // Copies the saved calendar state onto the rooms of type 5 cards
    private fun syncCalendarIds() {
        response?.cards?.filter {
            it.type == 5
        }?.forEach {
            it.content?.rooms?.map { newRoom: SelroVioModel ->
                val savedRoom = presenter.selroVioRepository.findEventByTopic(newRoom)
                // Rooms with no saved match keep their current calendar fields.
                if (savedRoom != null) {
                    newRoom.calendarId = savedRoom.calendarId
                    newRoom.isAddedToCalendar = true
                }
            }
        }
    }

}
