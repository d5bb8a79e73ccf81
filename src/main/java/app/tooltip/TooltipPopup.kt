/*
 * Wraps content in a PopupWindow, taken either from a layout resource inflated at construction or
 * from a view the caller passes in. Both constructors store the size and label flags before
 * calling setupPopup, which reads them to size the window, hide label views and send touches to
 * onTouch. A click on the content, a touch released outside it, the auto-dismiss timer and
 * hideTooltip all end in dismiss, which stops the timer and clears LastIdTracker. The
 * dismissButton gets a click listener of its own that does nothing.
 */
package app.tooltip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.support.LastIdTracker
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import java.lang.ref.WeakReference

class TooltipPopup : PopupWindow, View.OnTouchListener {

    private var popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    private var hideFirstLabels: Boolean = false
    private var hideLastLabel: Boolean = false

    private var contextRef: WeakReference<Context>? = null
    private var layoutResId: Int = 0
    private var inflatedView: View? = null

    /**
     * Returned by onTouch: true keeps touch events from reaching the popup's own handling, and
     * false lets them pass on after the outside check.
     */
    private var consumeTouch: Boolean = false

    private var dismissTimer: DismissTimer? = null

    constructor(context: Context?, layoutResId: Int, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                height: Int =  ViewGroup.LayoutParams.WRAP_CONTENT, hideFirstLabels: Boolean = false,
                hideLastLabel: Boolean = false) {
        contextRef = WeakReference<Context>(context)
        this.layoutResId = layoutResId
        this.popupWidth = width
        this.popupHeight = height
        this.hideFirstLabels = hideFirstLabels
        this.hideLastLabel = hideLastLabel
        initWithLayoutRes()
    }

    constructor(context: Context?, layoutResourceView: View, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                height: Int =  ViewGroup.LayoutParams.WRAP_CONTENT, hideFirstLabels: Boolean = false,
                hideLastLabel: Boolean = false
    ) {
        this.contextRef = WeakReference<Context>(context)
        this.inflatedView = layoutResourceView
        this.popupWidth = width
        this.popupHeight = height
        this.hideFirstLabels = hideFirstLabels
        this.hideLastLabel = hideLastLabel
        initWithView(this.inflatedView!!)
    }

    private fun initWithView(inflatedView: View) {
        contentView = inflatedView
        contentView.setOnClickListener { onContentClicked(this, it) }
        setupPopup()
    }

    private fun initWithLayoutRes() {
        contentView = LayoutInflater.from(contextRef?.get()).inflate(layoutResId, null)
        contentView.setOnClickListener { onInflatedClick(this, it) }
        setupPopup()
    }

    private fun onDismissButtonClick(popup: TooltipPopup, v: View) {
        // Swallows the click so it does not reach the content view.
    }

    private fun bindDismissButton() {
        contentView.findViewById<View>(ViewIds.dismissButton)?.setOnClickListener { onDismissButtonClick(this, it) }
    }

    /**
     * Only Gravity.TOP and Gravity.BOTTOM change anything, showing one arrow and removing the
     * other with GONE; any other value leaves both arrows as they were.
     */
    fun setArrowGravity(gravity: Int) {
        val arrowTop = contentView?.findViewById<ImageView>(R.id.tooltip_arrow_top_iv)
        val arrowBottom = contentView?.findViewById<ImageView>(R.id.tooltip_arrow_bottom_iv)

        when (gravity) {
            Gravity.TOP -> {
                arrowTop?.visibility = View.VISIBLE
                arrowBottom?.visibility = View.GONE
            }

            Gravity.BOTTOM -> {
                arrowTop?.visibility = View.GONE
                arrowBottom?.visibility = View.VISIBLE
            }

        }
    }

    private fun onContentClicked(popup: TooltipPopup, v: View) {
        popup.hideTooltip()
    }

    private fun onInflatedClick(popup: TooltipPopup, v: View) {
        popup.hideTooltip()
    }

    /**
     * Runs after the constructor fields are set, since it reads popupHeight, popupWidth and both
     * label flags. hideFirstLabels hides both boltButton and hintText1, while hideLastLabel hides
     * only hintText2; ids missing from the layout are skipped through the safe calls.
     */
    private fun setupPopup() {
        this.height = popupHeight
        this.width = popupWidth
        this.isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Routes every touch to onTouch before the popup handles it.
        setTouchInterceptor(this)

        val boltButton = contentView.findViewById<TextView>(ViewIds.boltButton)
        boltButton?.setVisible(!hideFirstLabels)

        val hintText1 = contentView.findViewById<TextView>(ViewIds.hintText1)
        hintText1?.setVisible(!hideFirstLabels)

        val hintText2 = contentView.findViewById<TextView>(ViewIds.hintText2)
        hintText2?.setVisible(!hideLastLabel)
        bindDismissButton()
    }

    /**
     * Every dismissal path ends here, so the timer is cancelled and LastIdTracker cleared on each
     * dismiss, whatever started it.
     */
    override fun dismiss() {
        dismissTimer?.cancel()
        dismissTimer = null
        super.dismiss()
        LastIdTracker.clear()
    }

    /**
     * Only onFinish acts: ticks arrive every second and are ignored, so startAutoDismiss(3000)
     * hides the popup about three seconds after the call.
     */
    private class DismissTimer(timeMillis: Long,
                               val tooltipPopup: TooltipPopup): CountDownTimer(timeMillis, 1000) {

        override fun onFinish() {
            tooltipPopup.hideTooltip()
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    fun startAutoDismiss(millis: Long) {
        // Each call replaces any running timer, and dismissal cancels it, so a popup dismissed
        // early is not dismissed again when the timer would have ended.
        dismissTimer?.cancel()
        dismissTimer = DismissTimer(millis, this).also { it.start() }
    }

    fun hideTooltip() {
        dismiss()
    }

    fun setConsumeTouch(consume: Boolean) {
        consumeTouch = consume
    }

    fun showAtAnchor(anchorView: View, xOffset: Int, yOffset: Int) {
        // An anchor not yet attached to a window has no token, so in that case the call does
        // nothing instead of showing.
        if (anchorView.windowToken != null) {
            showAsDropDown(anchorView, xOffset, yOffset)
        }
    }

    // Dismisses when a touch is released outside the content bounds.
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        if (event.action == MotionEvent.ACTION_UP) {
            // x is checked against the content's x plus its width, and y against its top and
            // bottom. For example, with content 200 wide at x 0, a release at x 250 dismisses,
            // while one at x 120 inside the vertical range does not.
            if (x < contentView.x || x > contentView.x + contentView.width || y > contentView.bottom
                    || y < contentView.top) {
                dismiss()
            }
        }

        return consumeTouch
    }

    fun startContentAnimation(animation: Animation) {
        contentView.startAnimation(animation)
    }

}
