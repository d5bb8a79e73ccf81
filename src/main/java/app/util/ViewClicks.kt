package app.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores taps arriving within [delayMs] of the last accepted one, so a double
 * tap does not start the same action twice.
 */
fun View.setClickListenerWithDelay(delayMs: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= delayMs) {
            lastClick = now
            action(view)
        }
    }
}

/** VISIBLE when [visible], GONE otherwise. */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Click listener that drops a second tap within a second of the last accepted one. */
fun View.setOnDebouncedClick(action: (View) -> Unit) = setClickListenerWithDelay(1000L, action)

/** The same debounced click under the name the onboarding pages call. */
fun View.setOnDebouncedClickListener(action: (View) -> Unit) = setOnDebouncedClick(action)
