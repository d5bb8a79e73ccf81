package app.support

/**
 * Runs the given lambda after the given delay.
 */
fun runAfterDelay(milliseconds: Long, lambda: () -> Unit) {
    // The lambda runs once, when the timer finishes.
    TickTimer(
        onTimerFinish = { lambda() },
        millisInFuture = milliseconds
    ).start()
}
