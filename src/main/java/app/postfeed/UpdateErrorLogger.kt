/*
 * Logs any Throwable it receives through Timber at error level.
 */
package app.postfeed

import timber.log.Timber

object UpdateErrorLogger: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
