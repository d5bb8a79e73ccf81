package app.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells a [Listener] when the soft keyboard opens or closes over an activity's window. The
 * keyboard counts as open while the window's visible frame leaves more than a sixth of the root
 * view hidden at the bottom.
 */
object KeyboardListener {

    fun interface Listener {
        fun onKeyboardToggled(open: Boolean)
    }

    private val registered = HashMap<Listener, Pair<View, ViewTreeObserver.OnGlobalLayoutListener>>()

    fun register(activity: Activity, listener: Listener) {
        unregister(listener)
        val root = activity.window.decorView.rootView
        var open = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val isOpen = root.height - frame.bottom > root.height / 6
            if (isOpen != open) {
                open = isOpen
                listener.onKeyboardToggled(isOpen)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        registered[listener] = root to layoutListener
    }

    fun unregister(listener: Listener) {
        registered.remove(listener)?.let { (root, layoutListener) ->
            root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }
}
