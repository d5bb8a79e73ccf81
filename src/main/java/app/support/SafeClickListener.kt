/*
 * Click listener that ignores clicks arriving within minIntervalMillis of the last accepted one.
 */
package app.support

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var minIntervalMillis: Int,
    private val onSafeCLick: (View) -> Unit,
) : View.OnClickListener {

    /**
     * A start of zero lets the first click through once the time since boot exceeds the interval.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minIntervalMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
