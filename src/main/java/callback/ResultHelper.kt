package callback

import app.callback.ResultListener

/** Ends a screen that waits for a result without one: the listener gets no task stack to start. */
object ResultHelper {
    @JvmStatic
    fun finishWithResult(listener: ResultListener) = listener.onResultReceived(null)
}
