/*
 * Error callback that logs any throwable it receives through Logger.d.
 */
package app.explore

import logging.Logger

internal object ErrorLogFunction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Logger.d(it)
}
