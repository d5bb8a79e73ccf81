package app.ui.chat

import com.vallevia.fishbowl.model.SelroVioModel

/**
 * Extends RoomListView, so implementers must provide its members as well.
 */
interface ExploreEventsView: RoomListView {
    fun showRoomDetails(result: SelroVioModel) {}

    fun showInvite(title:String, subtitle:String?) {}

    fun showJoinError(errorMessage:String?) {}

    fun onRoomClosed() {}

    // What the rooms list presenter hands on when rooms change elsewhere
    fun refreshRoomItem(roomModel: SelroVioModel)

    fun removeParticipant(roomId: String, userId: String?)

    fun removeRoomById(roomId: String?)

    fun showConversationEndedDelayed()
}
