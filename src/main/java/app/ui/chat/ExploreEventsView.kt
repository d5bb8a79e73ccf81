package app.ui.chat

import com.vallevia.fishbowl.model.SelroVioModel

/**
 * Extends RoomListView, so implementers must provide its members as well.
 */
interface ExploreEventsView: RoomListView {
    fun showRoomDetails(result: SelroVioModel)

    fun showInvite(title:String, subtitle:String?)

    fun showJoinError(errorMessage:String?)

    fun onRoomClosed()
}
