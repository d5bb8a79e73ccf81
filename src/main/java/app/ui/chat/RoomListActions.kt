/*
 * Extends RoomListView with a single added call to show a rooms refresh.
 */
package app.ui.chat

interface RoomListActions : RoomListView {
    fun showRoomsRefresh()
}
