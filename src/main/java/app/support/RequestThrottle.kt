package app.support

import app.json.adapters.AppDate
import java.util.Date

object RequestThrottle {
    private val lastTimes = HashMap<String, Long>()

    // Passes on the first call for a key, then again only once the elapsed value since the last pass reaches 10.
    fun tryAcquire(key: String): Boolean {
        // -1 marks a key never seen. The first call stores the current time and forces elapsed to
        // 10, so it passes.
        val lastTime = lastTimes[key] ?: -1L
        var elapsed = AppDate(lastTime).secondsAgo
        if (lastTime == -1L) {
            lastTimes[key] = Date().time
            elapsed = 10L
        }
        if (elapsed >= 10L) {
            lastTimes[key] = Date().time
        }
        return elapsed >= 10L
    }
}
