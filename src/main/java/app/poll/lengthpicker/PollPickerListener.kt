package app.poll.lengthpicker

/**
 * Callback interface for poll picker changes
 */
interface PollPickerListener {
    /**
     * Called on each duration value change. Set to 2 days on init.
     * @param duration - poll duration in milliseconds
     */
    fun onDurationChanged(duration: Long)

    /**
     * Called when user changes any options.
     */
    fun onOptionsChanged(options: List<String>)

    /**
     * Called when user clicks Done.
     */
    fun onDone()
}
