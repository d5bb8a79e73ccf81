/*
 * Drives the paged list of conversation rooms. Each loaded page adds to a running offset and gets
 * an event label once any rooms have arrived. It is then handed to the view, and the pager is told
 * whether the last page was reached. The event list comes from ConvoEvents.getEvents(true) and is
 * fixed at construction. Clicking a room joins or switches to it, tracked under MY_ROOMS; the
 * other list callbacks do nothing here.
 */
package app.presenters

import app.list.SerializableBase as ViewHolderItem
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.RoomResponse
import com.vallevia.fishbowl.model.network.ConvoTopRoomsResponse
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.support.RoomJoinHandler
import app.ui.chat.RoomListActions

class ConvoRoomsPresenter(private val screenView: RoomListActions) : SelroVioListPresenter(screenView) {

    private val convoEvents: ArrayList<ConvoEvents> = ConvoEvents.getEvents(true)

    override val events: ArrayList<ConvoEvents> get() = convoEvents

    override fun onStart2() {}

    override fun onRoomClick(item: SelroVioModel) {
        RoomJoinHandler(AnalyticsEvent.MY_ROOMS).joinOrSwitchRoom(item)
    }

    override fun onRoomsLoaded(response: RoomResponse) {
        // A null room list becomes an empty page; the unchecked cast lets the rooms be passed on
        // as list items.
        val convoRooms = (response.convoRooms ?: ArrayList()) as ArrayList<ViewHolderItem>
        // offset is the count of all rooms received so far, e.g. pages of 20 and then 15 give 35.
        offset = offset + convoRooms.size
        // The label is skipped only while no rooms at all have arrived, so an empty first response
        // adds none.
        if (offset != 0) {
            addEventLabel(convoRooms)
        }
        screenView.showRooms(convoRooms)
        screenView.showRoomsEmpty()
        // Passes true once the running total equals the server's countOfRooms, e.g. 35 of 35.
        advancePage(offset == response.countOfRooms)
        // Once index is past the last position in events, the view is asked to show its refresh
        // state.
        if (index > events.size - 1) {
            screenView.showRoomsRefresh()
        }
    }

    override fun onTopRoomsLoaded(response: ConvoTopRoomsResponse) {}

    override fun onRefreshed() {}

    override fun onTopicSelected(topic: RoomTopic, model: SelroVioModel?) {}

    override fun onRoomSelected(room: SelroVioModel) {}
}
