/*
 * Contract a room-list view implements: show, locate, and update rooms by position, show a label,
 * or show an empty state.
 */
package app.model

import app.base.BaseView
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LabelModel
import java.util.ArrayList

interface SelroVioListView : BaseView {
    fun showRooms(rooms: ArrayList<SelroVioModel>)
    fun indexOfRoom(room: SelroVioModel): Int
    fun showLabel(label: LabelModel)
    fun updateRoom(room: SelroVioModel, position: Int)
    fun showEmptyState()
    fun findRoomById(roomId: String?): SelroVioModel?
}
