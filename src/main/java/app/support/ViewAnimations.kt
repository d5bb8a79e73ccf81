package app.support

import android.view.View

/**
 * Shows or hides a view with a fade of the given length.
 */
object ViewAnimations {
    fun setVisibleAnimated(view: View, visible: Boolean, durationMillis: Long) {
        view.animate().cancel()
        if (visible) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(durationMillis)
        } else {
            view.animate().alpha(0f).setDuration(durationMillis).withEndAction { view.visibility = View.GONE }
        }
    }
}
