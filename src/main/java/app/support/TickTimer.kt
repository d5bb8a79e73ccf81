/*
 * Wraps CountDownTimer so a caller-supplied callback runs when the countdown ends; ticks default
 * to every second and reach tickCallback when it is set.
 */
package app.support

import android.os.CountDownTimer

class TickTimer(private val onTimerFinish: () -> Unit,
                private val millisInFuture: Long,
                private val countDownInterval: Long = 1000L) : CountDownTimer(millisInFuture, countDownInterval) {

    private var tickCallback: ((Long) -> Unit)? = null

    override fun onFinish() {
        onTimerFinish()
        cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        tickCallback?.invoke(millisUntilFinished)
    }
}
