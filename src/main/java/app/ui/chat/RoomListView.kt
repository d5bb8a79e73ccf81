/*
 * View contract for a room list that shows rooms, loading and empty states, and finds, indexes and
 * updates single rooms.
 */
package app.ui.chat

import app.base.BaseView
import app.list.SerializableBase
import com.vallevia.fishbowl.model.SelroVioModel

interface RoomListView : BaseView {

    fun showRooms(rooms:ArrayList<SerializableBase>)
    fun showRoomsLoading()
    fun showRoomsEmpty()
    fun findRoom(roomId: String?): SelroVioModel?
    fun indexOfRoom(room: SelroVioModel): Int
    fun updateRoom(room: SelroVioModel, index: Int)
}
