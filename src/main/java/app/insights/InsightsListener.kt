package app.insights

/**
 * What the insights tab asks of the room screen around it.
 */
interface InsightsListener {
    /** Shows the room's listeners. */
    fun onRoomClicked()

    /** Opens another room's details. */
    fun onLoadRequested(selroVioId: String)

    fun refresh() = onRoomClicked()

    fun openRoom(roomId: String?) {
        roomId?.let { onLoadRequested(it) }
    }
}
