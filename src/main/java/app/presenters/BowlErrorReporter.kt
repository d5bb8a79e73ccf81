/*
 * Error callback that passes each throwable it receives unchanged to Logger.exception.
 */
package app.presenters

import logging.Logger

object BowlErrorReporter : (Throwable) -> Unit{
    override fun invoke(e: Throwable) {
        reportError(e)
    }

    private fun reportError(e: Throwable) {
        Logger.exception(e)
    }
}
