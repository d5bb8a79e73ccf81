package app.postfeed

import gr.a_2

/**
 * Logs errors from the update stream; once an error arrives, that subscription ends.
 */
object UpdateErrorLogger: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d(e)
    }
}
