package app.prinovo

import com.vallevia.fishbowl.model.SelroVioModel

/**
 * A feed row that shows a few live rooms side by side.
 */
interface RoomCarouselView {
    fun bindRooms(rooms: List<SelroVioModel>)
}
