package app.tracking.events

/**
 * Logs errors raised along the share request chain.
 */
internal object ShareErrorLogger {

    @JvmStatic
    fun logError(throwable: Throwable) {
        gr.a_2.d(throwable)
    }
}
