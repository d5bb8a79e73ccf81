/*
 * Error callback that forwards each throwable it is given, unchanged, to Logger.exception.
 */
package app.presenters

import logging.Logger

object CommentUpdateErrorReporter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        reportError(e)
    }

    private fun reportError(e: Throwable) {
        Logger.exception(e)
    }
}
