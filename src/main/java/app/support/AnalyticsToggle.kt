/*
 * Shows an in-app analytics overlay as a separate window at the bottom half of the screen. show
 * attaches the view hidden, trackEvent logs into it and reveals it only while shown, and hide
 * detaches it. The expanded flag switches the view between pinned and unpinned layouts and keeps
 * its value across show and hide.
 */
package app.support

import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.bowl.AnalyticsPinView
import app.navigation.Navigator

object AnalyticsToggle {
    private var windowManager: WindowManager? = null
    private var overlayView: AnalyticsPinView? = null
    private var isShown = false
    private var isExpanded = false

    /**
     * An Application context on API 26 or later gets an application overlay window; an Activity
     * context or an older device gets a panel window.
     */
    private fun getWindowType(context: Context): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context is Application)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL

    /**
     * The window spans full width and is not focusable, so key input keeps going to the app's own
     * windows.
     */
    private fun createLayoutParams(context: Context): WindowManager.LayoutParams =
        WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            getWindowType(context),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )

    fun show(context: Context) {
        // Removing any previous overlay first keeps at most one view attached.
        hide()
        isShown = true
        overlayView = AnalyticsPinView(context)
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager?.addView(overlayView, createLayoutParams(context))
        overlayView?.apply {
            (layoutParams as WindowManager.LayoutParams).height = ScreenUtils.getScreenHeight() / 2
            (layoutParams as WindowManager.LayoutParams).gravity = Gravity.BOTTOM
            windowManager?.updateViewLayout(overlayView, layoutParams)
            // The view stays gone until the first tracked event makes it visible.
            visibility = View.GONE
        }
    }

    fun hide() {
        overlayView?.let {
            windowManager?.removeView(it)
        }
        overlayView = null
        isShown = false
    }

    fun hideContent() {
        overlayView?.visibility = View.GONE
    }

    fun isShown(): Boolean = isShown

    fun isExpandedState(): Boolean = isExpanded

    fun trackEvent(eventName: String, details: String) {
        if(isShown) {
            overlayView?.logAnalyticsEvent(eventName, details)
            overlayView?.visibility = View.VISIBLE
        }
    }

    fun logAnalytics(details: String) {
        val navigator = Navigator.getInstance()
        navigator.sendEmail("Analytics", details)
    }

    fun toggleExpanded() {
        isExpanded = !isExpanded
        if(isExpanded) {
            overlayView?.showUnpinnedState()
        } else {
            overlayView?.showPinnedState()
        }
    }
}
