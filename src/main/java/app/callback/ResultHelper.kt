package app.callback

/**
 * Ends a screen that waits for a result when there is none to give: the listener is told so, and
 * goes on by its own default.
 */
object ResultHelper {
    @JvmStatic
    fun finishWithResult(listener: ResultListener) {
        listener.onResultReceived(null)
    }
}
