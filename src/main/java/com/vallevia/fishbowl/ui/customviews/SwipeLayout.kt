/*
 * Resizes this layout's height with vertical drags and with animations between a start, middle and
 * end height. During a drag the height follows the finger. On release, snapToNearest picks a
 * target height and animateHeight tweens toward it. When the animation ends, the height is mapped
 * back to a SwipeState and reported. A global layout listener, registered while attached, tracks
 * the visible display height and keyboard size that the drag math and height reports rely on.
 */
package com.vallevia.fishbowl.ui.customviews

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R
import app.support.ScreenUtils as DimensUtils
import app.util.safeLet
import kotlin.math.abs

open class SwipeLayout(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener {

    private var displayHeight = 0
    private var keyboardHeight = 0
    /**
     * -1 means not yet measured; the first layout pass stores the keyboard height then, as a
     * baseline for later height reports.
     */
    private var initialKeyboardHeight = -1
    private var keyboardVisible = false
    var middleHeight: Int = 0
    var endHeight: Int = 0
    var startHeight: Int = 0

    var onStateChange: ((SwipeState) -> Unit)? = null
    var onHeightChange: ((Int) -> Unit)? = null

    var state: SwipeState = SwipeState.START

    private var touchDownRawY = 0f
    private var touchOffsetY = 0f
    private var heightAnimator: ValueAnimator? = null
    private var dragging = false

    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout, 0, 0)
        this.middleHeight = a.getDimensionPixelOffset(1, 0)
        this.endHeight = a.getDimensionPixelOffset(0, 0)
        this.startHeight = a.getDimensionPixelOffset(2, 0)
        a.recycle()
        // The end height read above is replaced here, so endHeight is the screen height reported
        // by DimensUtils.
        this.endHeight = DimensUtils.getScreenHeight()
    }

    enum class SwipeState {
        START,
        MIDDLE,
        FULL,
        SPECIFIC
    }

    fun animateToState(option: SwipeState) {
        animateToStateHeight(option, -1)
    }

    fun animateToStateHeight(option: SwipeState, height: Int) {
        var h = height
        when (option) {
            SwipeState.START -> h = startHeight
            SwipeState.MIDDLE -> h = middleHeight
            SwipeState.FULL -> h = endHeight
            SwipeState.SPECIFIC -> {
            }
        }
        animateHeight(h)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    override fun onGlobalLayout() {
        val r = Rect()
        getWindowVisibleDisplayFrame(r)
        this.displayHeight = r.height()
        // The part of the root view below the visible frame counts as the keyboard: a 2000 px root
        // with frame bottom 1200 gives 800.
        keyboardHeight = rootView.height - r.bottom
        if (initialKeyboardHeight == -1) {
            initialKeyboardHeight = keyboardHeight
        }
        // Visible means more than 15% of the root height, so 800 > 300 for a 2000 px root.
        keyboardVisible = keyboardHeight > rootView.height * 0.15
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val X = event.rawX
        val Y = event.rawY
        val touchX = event.x
        val touchY = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownRawY = Y
                touchOffsetY = touchY
                onTouchDown(touchX, touchY)
            }
            MotionEvent.ACTION_MOVE -> {
                // Recomputed on every move, so a drag counts only while the finger is at least 10
                // px from the down point.
                dragging = abs(touchDownRawY - Y) >= 10
                if (dragging) {
                    onTouchMove(X, Y)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A raw Y smaller than at touch-down means the finger moved up.
                snapToNearest(X, Y, touchDownRawY > Y)
                dragging = false
            }
        }
        return true
    }

    private fun animateHeight(targetHeight: Int, duration: Long = 300) {
        heightAnimator =
            ValueAnimator.ofInt(measuredHeight, targetHeight)
        heightAnimator?.addUpdateListener { valueAnimator ->
            val newHeight = valueAnimator.animatedValue as Int
            val lp = layoutParams as RelativeLayout.LayoutParams
            lp.height = newHeight
            layoutParams = lp

            onHeightChange(newHeight)
        }
        heightAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // ValueAnimator also calls this after cancel(), so a touch-down that cancels an
                // animation still resolves and reports state.
                state = resolveState()
                safeLet(onStateChange, state) { listener, st -> listener(st) }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })

        heightAnimator?.duration = duration
        heightAnimator?.start()
    }

    private fun onTouchDown(x: Float, y: Float) {
        cancelAnimations()
    }

    private fun onTouchMove(x: Float, y: Float) {
        val lp = layoutParams as RelativeLayout.LayoutParams
        // Keeps the grab point under the finger: with displayHeight 1800, raw y 1000 and a touch
        // 50 px below the top, the height becomes 850.
        lp.height = (displayHeight - y + touchOffsetY).toInt()
        layoutParams = layoutParams
        resolveState()
        onHeightChange(lp.height)
    }

    // Picks the height to settle at after the finger is lifted
    private fun snapToNearest(x: Float, y: Float, dragUp: Boolean) {
        // A tap or small movement that never crossed the drag threshold leaves the height alone.
        if (!dragging) return
        val screenHeight = rootView.height
        // middle is the Y of the middle height's top edge, or half the screen when no middle
        // height is set.
        val middle = if (middleHeight == 0) screenHeight / 2 else screenHeight - middleHeight
        val parameters: Pair<Number, Number>
        if (keyboardVisible) {
            parameters = Pair(middle - y, middle - (0.6 * keyboardHeight).toInt())
        } else {
            parameters = Pair(screenHeight - y, middle)
        }
        val newHeight: Int
        if (!dragUp) {
            // For a downward drag with screen 2000 and middleHeight 800, middle is 1200. Releasing
            // at y 1400 gives 600 > 540 and snaps to middle. At y 1500, 500 is below both 540 and
            // 1200, so with startHeight 200 the height falls to start.
            if (parameters.first.toDouble() > parameters.second.toDouble() - 0.55 * parameters.second.toDouble()
                && middleHeight != 0
            ) {
                newHeight = middleHeight
            } else if (parameters.first.toFloat() > parameters.second.toFloat()) {
                newHeight = endHeight
            } else if (parameters.first.toDouble() < startHeight.toDouble() - 0.9 * startHeight.toDouble()) {
                newHeight = if (middleHeight == 0) startHeight else middleHeight
            } else {
                newHeight = startHeight
            }
        } else if (parameters.first.toFloat() < parameters.second.toFloat()) {
            // An upward drag that stops below the middle line settles at middle, or goes to full
            // when no middle height is configured.
            newHeight = if (middleHeight == 0) endHeight else middleHeight
        } else {
            newHeight = endHeight
        }
        animateHeight(newHeight)
    }

    private fun onHeightChange(newHeight: Int) {
        var returnHeight = newHeight
        if (keyboardVisible) {
            // Adds keyboard growth since the first layout pass, so listeners see the height plus
            // any keyboard space beyond the baseline.
            returnHeight += keyboardHeight - initialKeyboardHeight
        }
        onHeightChange?.invoke(returnHeight)
    }

    private fun resolveState(): SwipeState {
        // Checked in order, so START wins when heights coincide; any unmatched height yields FULL,
        // so SPECIFIC is never returned.
        return if (layoutParams.height == startHeight) {
            SwipeState.START
        } else if (layoutParams.height == middleHeight) {
            SwipeState.MIDDLE
        } else if (layoutParams.height == endHeight) {
            SwipeState.FULL
        } else SwipeState.FULL
    }

    private fun cancelAnimations() {
        animate().cancel()
        clearAnimation()
        heightAnimator?.cancel()
    }
}
