/*
 * Forwards a throwable, possibly null, to Logger.d; same body as ErrorLogger.
 */
package app.explore

import logging.Logger

object ThrowableLogger : (Throwable?) -> Unit{
    override fun invoke(error: Throwable?) {
        Logger.d(error)
    }
}
