/*
 * Logs a share error through Timber at error level.
 */
package app.tracking.events
import timber.log.Timber

internal object ShareErrorLogger {

    @JvmStatic
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
