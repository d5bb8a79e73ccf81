/*
 * Error callback that passes the whole throwable, not only its message, to Logger.error.
 */
package app.presenters

import logging.Logger

object CommentsLoadErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        logError(e)
    }

    private fun logError(e: Throwable) {
        Logger.error(e)
    }
}
