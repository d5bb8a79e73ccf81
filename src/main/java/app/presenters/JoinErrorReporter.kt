/*
 * Error callback that forwards each throwable it receives unchanged to Logger.exception.
 */
package app.presenters

import logging.Logger

object JoinErrorReporter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        reportError(e)
    }

    private fun reportError(e: Throwable) {
        Logger.exception(e)
    }
}
