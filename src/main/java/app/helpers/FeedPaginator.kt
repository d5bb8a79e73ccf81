package app.helpers

import com.vallevia.fishbowl.model.SelroVioModel

/**
 * The rooms of the feed's room carousel, by position; a room changed by the user is handed to
 * onRoomChanged.
 */
class FeedPaginator(private val onRoomChanged: (SelroVioModel) -> Unit) {

    private val rooms = HashMap<Int, SelroVioModel>()

    fun updateRoom(room: SelroVioModel, position: Int) {
        rooms[position] = room
        onRoomChanged(room)
    }
}
