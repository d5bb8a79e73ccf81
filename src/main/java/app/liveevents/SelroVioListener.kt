package app.liveevents

import com.vallevia.fishbowl.model.SelroVioModel

/**
 * What a live event card asks of the list it stands in. Lists name the same actions differently,
 * so each action answers to both names: add to calendar (onRoomOpened, onSyncToCalendar), follow
 * the room's bowl (onRoomClosed, onRoomPinned), be reminded (onRoomMuted), open or join the room
 * (onEventClicked, onRoomLeft, onRoomSelected), its start time (getEventDate, getRoomTitle,
 * getTimeText), the people in it (onRoomError, onOpenProfile) and share it (onRoomUpdated,
 * onShareRoom).
 */
interface SelroVioListener {
    fun onRoomOpened(room: SelroVioModel) = onSyncToCalendar(room)

    fun onSyncToCalendar(room: SelroVioModel) {}

    fun onRoomClosed(room: SelroVioModel) = onRoomPinned(room)

    fun onRoomPinned(room: SelroVioModel) {}

    fun onRoomMuted(room: SelroVioModel)

    fun onEventClicked(room: SelroVioModel) = onRoomLeft(room)

    fun onRoomLeft(room: SelroVioModel) = onRoomSelected(room)

    fun onRoomSelected(room: SelroVioModel) {}

    fun getEventDate(room: SelroVioModel): String = getRoomTitle(room)

    fun getRoomTitle(room: SelroVioModel): String = getTimeText(room)

    fun getTimeText(room: SelroVioModel): String = ""

    fun onRoomError(id: String?) = onOpenProfile(id)

    fun onOpenProfile(id: String?) {}

    fun onRoomUpdated(room: SelroVioModel) = onShareRoom(room)

    fun onShareRoom(room: SelroVioModel) {}
}
