/*
 * Shows a banner as its own window pinned to the bottom of the screen, above the bottom inset.
 * setCompact is the only public call that builds and adds the view: it drops any earlier one, gets
 * the WindowManager from ctx and adds the new view with bottom-gravity layout params. dismiss
 * removes the view and clears both fields, so updateOffset does nothing until setCompact runs
 * again.
 */
package app.support

import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.bowl.LockedUserFullBanner
import app.bowl.LockedUserSmallBanner
import logging.Logger
import com.vallevia.fishbowl.ui.activities.ChatActivity
import com.vallevia.fishbowl.ui.activities.CommentDetailsActivity
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity

class BannerOverlay(private val ctx: Context) {

    /**
     * Chooses which of the two banner classes createOverlayView builds; it is read only when
     * setCompact attaches a view.
     */
    private var compact: Boolean = false
    private var windowManager: WindowManager? = null
    private var overlayView: View? = null

    private fun createOverlayView(): View {
        return if (compact) LockedUserFullBanner(ctx).apply { setupButton() }
        else LockedUserSmallBanner(ctx).apply { setupButton() }
    }

    private fun attachOverlay() {
        overlayView = createOverlayView()

        try {
            val params = buildLayoutParams()
            windowManager?.addView(overlayView, params)
        } catch (e: Exception) {
            dismiss()
            Logger.d(e)
        }
    }

    private fun getWindowType(): Int {
        // Application-overlay windows are used only from API 26 with an application context; every
        // other case, including any activity context, gets a panel window.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ctx is Application) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        }
    }

    private fun buildLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            getWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.BOTTOM
        params.y = computeYOffset()

        return params
    }

    private fun computeYOffset(): Int {
        // Lifts the banner over the screen's own bottom bar: for example, if dpToPx(55f) is 165f
        // on MainScreenActivity and the bottom inset is 63, y is 228; toInt() drops any fraction
        // of the sum.
        val contentOffset =
            when {
                ctx is MainScreenActivity || ctx is ChatActivity -> ScreenUtils.dpToPx(55f)
                ctx is PostDetailsActivity || ctx is CommentDetailsActivity -> ScreenUtils.dpToPx(48f)
                else -> 0f
            }
        return (contentOffset + ScreenUtils.getBottomInsetHeight(ctx)).toInt()
    }

    private fun initWindowManager() {
        windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        attachOverlay()
    }

    fun dismiss() {
        overlayView?.let {
            // removeView throws for a view that was never added; one added but not yet drawn (not
            // attached yet) has its parent set, and is removed too.
            if (it.parent != null) windowManager?.removeView(it)
        }

        overlayView = null
        windowManager = null
    }

    fun setCompact(value: Boolean): BannerOverlay {
        compact = value
        // Each call removes any earlier view, then creates and attaches a new one.
        dismiss()
        initWindowManager()
        return this
    }

    fun updateOffset(offset: Int) {
        // A non-zero offset cancels the bottom inset that computeYOffset() already includes.
        overlayView?.let {
            val params = it.layoutParams as WindowManager.LayoutParams
            val cancelingInset = if (offset != 0) ScreenUtils.getBottomInsetHeight(ctx) else 0
            // Example with base 228 and inset 63: offset 40 gives 228 + 40 - 63 = 205, while
            // offset 0 keeps 228.
            params.y = computeYOffset() + offset - cancelingInset

            windowManager?.updateViewLayout(it, params)
        }
    }

}
