/*
 * Error callback that logs only the throwable's message, not the throwable itself, through
 * Logger.error.
 */
package app.presenters

import logging.Logger

object CommentErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        logError(e)
    }

    private fun logError(e: Throwable) {
        Logger.error(e.message)
    }
}
