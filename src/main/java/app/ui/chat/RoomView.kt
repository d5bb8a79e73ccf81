/*
 * View contract for a room screen: name, title, topic, host, host-and-audience pair, count, error
 * and link, plus setters for open, muted, locked, state, collapsed, recording and pinned. Every
 * text value except the name may be null.
 */
package app.ui.chat

import app.base.BaseView

interface RoomView : BaseView {
    fun showRoomName(text: String)
    fun showRoomTitle(text: String?)
    fun showRoomTopic(text: String?)
    fun showRoomHost(text: String?)
    fun showRoomPair(host: String?, audience: String?)
    fun showRoomCount(count: Int)
    fun showRoomError(error: String?)
    fun showRoomLink(link: String?)
    fun setRoomOpen(open: Boolean)
    fun setRoomMuted(status: Boolean)
    fun setRoomLocked(visibility: Boolean)
    fun setRoomState(enabled: Boolean, icon: Int)
    fun setRoomCollapsed(collapsed: Boolean)
    fun setRoomRecording(recording: Boolean)
    fun setRoomPinned(icon: Boolean)
}
