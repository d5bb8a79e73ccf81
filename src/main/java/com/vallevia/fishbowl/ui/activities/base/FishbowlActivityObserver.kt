/*
 * Lifecycle observer that sets activity transition animations and, for a user whose view-only lock
 * preference is set, shows a BannerOverlay while the activity is started. onCreate must run first
 * because it stores the activity that every later step uses. onStart registers a keyboard listener
 * and queues the overlay, and onStop unregisters it and dismisses the overlay. The keyboard
 * callback moves the overlay up by the keyboard height.
 */
package com.vallevia.fishbowl.ui.activities.base

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import app.support.BannerOverlay
import app.ui.chat.ClickListener
import com.vallevia.fishbowl.R
import app.keyboard.KeyboardListener
import app.prefs.Prefs

class FishbowlActivityObserver(
    private val animateTransitions: Boolean = true,
    private val viewOnlyLockEnabled: Boolean = true
) : DefaultLifecycleObserver, ClickListener {
    private val keyboardListener: KeyboardListener.Listener by lazy {
        KeyboardListener.Listener { open ->
            dialog?.setDialogHeight(activity, open)
        }
    }

    private lateinit var activity: Activity

    private var dialog: BannerOverlay? = null

    private var pendingCreate: Runnable? = null

    /**
     * Offset is the root view height minus the bottom of the visible frame; with a 2000 px root
     * and a visible bottom of 1200 it is 800, and a closed keyboard gives 0.
     */
    private fun BannerOverlay.setDialogHeight(activity: Activity, open: Boolean) {
        var height = 0
        if (open) {
            val outRect = Rect()
            val activityRoot: View = activity.window.decorView.rootView
            activityRoot.getWindowVisibleDisplayFrame(outRect)
            height = activityRoot.rootView.height - outRect.bottom
        }
        updateOffset(height)
    }

    private fun createDialog(compactUi: Boolean) {
        // Compact mode is chosen by the caller from a preference.
        dialog = BannerOverlay(activity).setCompact(compactUi)
    }

    /**
     * Overlays
     */
    override fun onPrimaryClick() {
        if (dialog == null && pendingCreate == null) {
            // Compact is used while the full banner preference is false, which is also the
            // default.
            val compact = !Prefs.getBoolean("has_full_locked_user_banner_been_shown", false)
            // Posting defers building the overlay until the decor view has handled its pending
            // work; the null and pending checks keep repeated clicks from stacking overlays.
            val create = Runnable {
                pendingCreate = null
                createDialog(compact)
            }
            pendingCreate = create
            activity.window.decorView.post(create)
        }
    }

    override fun onSecondaryClick() {
        // Removing the queued runnable stops an overlay that was posted but not yet built from
        // appearing after it was dismissed.
        pendingCreate?.let { activity.window.decorView.removeCallbacks(it) }
        pendingCreate = null
        dialog?.dismiss()
        dialog = null
    }


    /**
     * Activity Lifecycle
     */

    override fun onCreate(owner: LifecycleOwner) {
        if (owner is Activity) {
            activity = owner
            if(animateTransitions) {
                activity.overridePendingTransition(R.anim.activity_appear_anim, R.anim.activity_disapear_anim)
            }
        } else {
            // Any owner that is not an Activity stops being observed, so activity is never set for
            // it.
            owner.lifecycle.removeObserver(this)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Does nothing unless lock handling is enabled and the stored view-only flag is true.
        if (viewOnlyLockEnabled && Prefs.getBoolean("is_view_only_locked_user", false)) {
            KeyboardListener.register(activity, keyboardListener)
            onPrimaryClick()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if(animateTransitions) {
            // Sets the slide transition for the activity change that stops this activity.
            activity.overridePendingTransition(R.anim.activity_slide_enter, R.anim.activity_slide_exit)
        }
        // Undoes onStart: the keyboard callback is removed and any queued or shown overlay is
        // cleared.
        if (viewOnlyLockEnabled) {
            KeyboardListener.unregister(keyboardListener)
            onSecondaryClick()
        }
    }
}
