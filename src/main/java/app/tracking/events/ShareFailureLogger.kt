/*
 * Logs a failed share request through Timber at error level.
 */
package app.tracking.events
import timber.log.Timber

internal object ShareFailureLogger {

    @JvmStatic
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
