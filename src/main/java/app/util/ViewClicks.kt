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

/** Whether the view shows: VISIBLE, or GONE when set to false. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisibleOrGone(value)

/** Tints the drawable with [color] in the given blend mode. */
fun Drawable.setDrawableTint(color: Int, mode: PorterDuff.Mode) {
    colorFilter = PorterDuffColorFilter(color, mode)
}

/** GONE when [gone], VISIBLE otherwise. */
fun View.setGone(gone: Boolean) = setVisibleOrGone(!gone)

/** Runs [action] on each click of the view. */
fun View.setOnClickAction(action: () -> Unit) = setOnClickListener { action() }
