package app.explore

import logging.Logger

object ThrowableLogger : (Throwable?) -> Unit{
    override fun invoke(p1: Throwable?) {
        // Logs any throwable, including null, at debug level.
        Logger.d(p1)
    }
}
