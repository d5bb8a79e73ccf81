package app.tracking.events

/**
 * Logs a failure delivered to the share subscription.
 */
internal object ShareFailureLogger {

    @JvmStatic
    fun logError(throwable: Throwable) {
        gr.a_2.d(throwable)
    }
}
