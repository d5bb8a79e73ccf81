/*
 * Shows a row of reaction icons in a popup and turns a touch drag across it into a chosen
 * reaction. Touch events reach onTouch through the touch interceptor. updateSelection and
 * updateChild find the child under the finger and queue height animators for the anchor and the
 * children in childrenAnimatorsHash; playCollapseAnimations then runs them together, clears the
 * map and fades in the selected label. Releasing over a selection reports it to the
 * ReactionSelectionListener, pulses the icon, fades the rest away and ends in dismiss. With
 * animateOnShow set, a timer walks a simulated touch across the icons after showAtLocation, and
 * touches are consumed until it finishes.
 */
package reaction.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.annotation.IdRes

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionType

import app.support.TickTimer

import logging.Logger

import java.lang.ref.WeakReference

import kotlin.math.abs

/**
 * The layout becomes the popup content; containerId names the LinearLayout whose children are the
 * reactions, and anchorId names a view that is resized and faded along with them.
 */
class ReactionPopup(layout: RelativeLayout?, @IdRes containerId: Int, @IdRes anchorId: Int) : PopupWindow(layout), View.OnTouchListener {

    /**
     * Added to the x of each touch event; ACTION_DOWN computes x first and then clears it, so by
     * default it shifts only the press that starts a gesture.
     */
    private var touchOffset: Int = 0
    private var listener: ReactionSelectionListener? = null
    /**
     * x of the last in-bounds touch handled by updateSelection; the new x is compared against it
     * to pick the order in which children are visited.
     */
    private var lastSelectedX: Int = 0

    private var selectedView: View? = null
    private var container: LinearLayout? = null
    /**
     * Set once pulseScale starts for a released selection; from then on showSelectedLabel no
     * longer reveals labels.
     */
    private var reactionSent = false
    private var touchStartX = 0
    private var touchStartY = 0
    /**
     * Counts ACTION_DOWN events since the last ACTION_UP; a release reports a reaction only while
     * this is below 2, and ACTION_UP resets it to 0.
     */
    private var pressCount = 0

    private var wUnselected: Int = 0
    private var wSelected: Int = 0
    private var layoutParamsIcon: LinearLayout.LayoutParams? = null
    private var animateOnShow: Boolean = false
    private var anchorView: View? = null
    private var anchorParams: RelativeLayout.LayoutParams? = null
    // Key 0 holds the anchor view's animator, key i + 1 the animator of the container's i-th child
    private val childrenAnimatorsHash: HashMap<Int, Animator?> = HashMap()
    /**
     * Selection index applied by the last animation pass, or -1; updateSelection compares
     * selectedItemPosition with it to decide whether to play animators.
     */
    private var lastHorizontalPosition: Int = -1
    private var selectedItemPosition: Int = -1
    private var animationSet = AnimationSet(false)
    /**
     * Vertical band in which a touch can select a child; the constructor, ACTION_DOWN and
     * ACTION_MOVE each reset it from the layout or content height.
     */
    private var minYSelectedView: Int = 0
    private var maxYSelectedView: Int = 0
    /**
     * Kept so dismiss can cancel the entrance walk before it ticks on a closed popup.
     */
    private var entranceTimer: CountDownTimer? = null

    interface ReactionSelectionListener {
        fun onReactionSelected(position: Int, view: View, reactionType: ReactionType)
        fun onShown()
        fun onHidden()
    }

    init {
        container = layout?.findViewById<LinearLayout>(containerId)
        anchorView = layout?.findViewById(anchorId)

        setOutsideTouchable(false)
        setInteractive(true)

        // Must run before the size calls below, which read layoutParamsIcon; a null layout or
        // missing icon leaves both sizes at 0.
        initLayoutParams()

        // One icon width per child: a 40 px icon with five children gives a 200 px wide popup; the
        // height is four icon heights.
        setWidth(container?.childCount?.let { count -> layoutParamsIcon?.width?.times(count) } ?: 0)
        setHeight(layoutParamsIcon?.height?.times(4) ?: 0)
        minYSelectedView = layout?.height?.times(-1) ?: 0
        maxYSelectedView = layout?.height?.div(2) ?: 0

        // Routes every touch on the popup window to onTouch before the content views see it.
        setTouchInterceptor(this)
        instance = WeakReference(this)
    }

    /**
     * Takes a view id, not an index; any id not listed falls back to LIKE.
     */
    private fun toReactionType(position: Int): ReactionType {
        return when (position) {
            R.id.like_ll -> ReactionType.LIKE
            R.id.funny_ll -> ReactionType.FUNNY
            R.id.helpful_ll -> ReactionType.HELPFUL
            R.id.smart_ll -> ReactionType.SMART
            R.id.uplifting_ll -> ReactionType.UPLIFTING
            else -> ReactionType.LIKE
        }
    }

    /**
     * Builds but does not start the animator; it runs from the current measured height to toWidth
     * and on each frame writes the height (and width when asked) and requests layout. Callers
     * store it in childrenAnimatorsHash for playCollapseAnimations.
     */
    private fun animateHeight(view: View, toWidth: Int, shouldAnimateIconSize: Boolean = false, duration: Long = 200): ValueAnimator {
        return ValueAnimator.ofInt(view.measuredHeight, toWidth).also { valueAnimator ->
            valueAnimator.addUpdateListener {
                val value = valueAnimator.animatedValue as Int
                val layoutParams = view.layoutParams
                if (shouldAnimateIconSize) layoutParams.width = value
                layoutParams.height = value
                view.requestLayout()

            }
            valueAnimator.duration = duration
        }
    }

    /**
     * Takes the icon size from the container's first child: the last ImageView inside it when that
     * child is a LinearLayout, or the child itself when it is an ImageView.
     */
    private fun initLayoutParams() {
        anchorParams = anchorView?.layoutParams as RelativeLayout.LayoutParams?
        (container as LinearLayout).getChildAt(0)?.let {
            if (it is LinearLayout) {
                (0 until it.childCount).filter { position -> it.getChildAt(position) is ImageView }.forEach { position ->
                    layoutParamsIcon = it.getChildAt(position).layoutParams as LinearLayout.LayoutParams
                }
            } else if (it is ImageView) {
                layoutParamsIcon = it.layoutParams as LinearLayout.LayoutParams
            }
        }
        // With a 40 px icon, the selected size is 80 px.
        wSelected = layoutParamsIcon?.let { it.width * 2 } ?: 0
        // (5 × 40 − 80) / 4 = 30 px, so one selected icon plus four unselected ones fill 80 + 4 ×
        // 30 = 200 px, the same as five icons at rest.
        wUnselected = layoutParamsIcon?.let { ((it.width * 5) - wSelected) / 4 } ?: 0
    }

    /**
     * Marks the child as selected when the touch falls inside its horizontal span and the vertical
     * band, then queues an animator that grows or shrinks its icon.
     */
    private fun updateChild(index: Int, touchX: Int, touchY: Int) {
        val child = container?.getChildAt(index)
        child?.let { child ->
            if((child.left..child.right).contains(touchX) && (minYSelectedView..maxYSelectedView).contains(touchY)) {
                // A later hit in the same pass overrides this one, so the visiting order decides
                // between overlapping children.
                selectedView = child
                selectedItemPosition = index
            }
        }

        (child as? LinearLayout)?.let { container ->
            val childImageView = container.getChildAt(1)
            // A running animator is cancelled before it is replaced, so two animators never write
            // the same layout params at once.
            if ((index + 1).let { childrenAnimatorsHash[it] } != null) {
                childrenAnimatorsHash[index + 1]?.cancel()
                childImageView.animate().cancel()
                childImageView.clearAnimation()
            }
            // Compared against selectedItemPosition as it stands when this child is visited, so
            // children visited before the newly hit one are sized against the previous selection.
            if(index == selectedItemPosition) {
                childrenAnimatorsHash[index + 1] = animateHeight(childImageView, wSelected, shouldAnimateIconSize = true)
            } else {
                val formLabelTextView = container.getChildAt(0)
                fadeOutView(formLabelTextView, 1f, 0f, duration = 50)
                childrenAnimatorsHash[index + 1] = animateHeight(childImageView, wUnselected, shouldAnimateIconSize = true)
            }
        } ?: (child as? ImageView)?.let {
            if(index == selectedItemPosition) {
                childrenAnimatorsHash[index + 1] = animateHeight(it, wSelected, shouldAnimateIconSize = true)
            } else {
                childrenAnimatorsHash[index + 1] = animateHeight(it, wUnselected, shouldAnimateIconSize = true)
            }
        }
    }

    private fun updateSelection(touchX: Int, touchY: Int) {
        val isSelected = isInsideBounds(touchX, touchY, minYSelectedView, maxYSelectedView)
        if(isSelected) {
            // When the touch moved to a larger x, children are visited from last to first;
            // otherwise from first to last.
            val rightToLeft = touchX - lastSelectedX > 0
            val range = if(rightToLeft) {
                (0..(if (container != null) container!!.childCount - 1 else 0)).reversed()
            } else {
                0 until (container?.childCount ?: 0)
            }
            range.forEach { updateChild(it, touchX, touchY) }
            // The anchor is sized to the unselected width while a child is selected.
            childrenAnimatorsHash[0] = anchorView?.let { animateHeight(it, wUnselected) }
            lastSelectedX = touchX
        } else { // All children and self collapse
            (0 until (container?.childCount ?: 0)).map { container?.getChildAt(it) }.forEachIndexed { index1, view ->
                val index = index1 + 1
                (view as? LinearLayout)?.let { container ->
                    val childFormLabel = container.getChildAt(0)
                    fadeOutView(childFormLabel, 1f, 0f, duration = 50)
                    val childImageView = container.getChildAt(1)
                    // wSelected / 2 equals the resting icon width, e.g. 80 / 2 = 40 px.
                    childrenAnimatorsHash[index] = animateHeight(childImageView, wSelected / 2, shouldAnimateIconSize = true) //reset to default width
                } ?: (view as? ImageView)?.let {
                    childrenAnimatorsHash[index] = animateHeight(it, wSelected / 2, shouldAnimateIconSize = true)
                }
            }
            selectedView = null
            // Resetting to -1 makes the check below differ from any real index, so the collapse
            // animators play and selectedItemPosition then falls back to -1 too.
            lastHorizontalPosition = -1
            childrenAnimatorsHash[0] = anchorView?.let { animateHeight(it, wSelected / 2) }
        }

        // Animators play only when the selection changed; otherwise the newly queued ones stay in
        // the map and are replaced on a later pass.
        if(selectedItemPosition != lastHorizontalPosition) {
            playCollapseAnimations()
            if(isInsideBounds(touchX, touchY, minYSelectedView, maxYSelectedView)) {
                lastHorizontalPosition = selectedItemPosition
            } else {
                selectedItemPosition = lastHorizontalPosition
            }
        }
    }

    private fun hideUnselected(selectedReaction: Boolean) {
        if(selectedReaction)
            // Slides the content down by its own height over 500 ms; slideOut dismisses the popup
            // when the slide ends.
            slideOut(this.contentView, this.contentView.height.toFloat(), 500)
        (0 until (container?.childCount ?: 0)).filter { selectedItemPosition != it }.map { container?.getChildAt(it) }.forEach { view ->
            view?.let { playDisappear(it); vibrate(it) }
        }
    }

    private fun hideSelected() {
        (selectedView as? LinearLayout)?.let {
            it.getChildAt(0).visibility = View.GONE
        }
    }

    fun setTouchOffset(touchOffset: Int) {
        this.touchOffset = touchOffset
    }

    fun setListener(listener: ReactionSelectionListener?) {
        this.listener = listener
    }

    fun setAnimateOnShow(animateOnShow: Boolean) {
        this.animateOnShow = animateOnShow
    }

    /**
     * Cancels the entrance timer first; the teardown itself (make non-interactive, notify
     * onHidden, call PopupWindow.dismiss) runs inside a TickTimer created with 10.
     */
    override fun dismiss() {
        entranceTimer?.cancel()
        TickTimer({
            setInteractive(false)
            getListener()?.onHidden()
            Logger.d("Dismiss popup")
            super@ReactionPopup.dismiss()
        }, 10).start()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // While the entrance walk runs, touches are consumed and ignored.
        if(animateOnShow) return true
        val x = event.x.toInt() + touchOffset
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffset = 0

                pressCount++
                minYSelectedView = 1
                // The band runs from 1 to 1.5 content heights, e.g. 1..150 for a 100 px content
                // view.
                maxYSelectedView = this.contentView.height + (this.contentView.height / 2)
                touchStartX = x
                touchStartY = y

                // A press selects only when it lies within the container's vertical extent,
                // falling back to the band when there is no container.
                if(pressCount > 0 && this.isInsideBounds(x, y, container?.y?.toInt() ?: minYSelectedView, container?.bottom ?: maxYSelectedView)) {
                    updateSelection(x, y)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Reports only for a single press with a selection and while the popup is showing.
                if (selectedView != null && pressCount < 2 && isShowing) {
                    selectedView?.let { view ->
                        listener?.onReactionSelected(selectedItemPosition, view, toReactionType(view.id))
                        // pulseScale always returns true, so one reported release disables the
                        // selected label from then on.
                        reactionSent = pulseScale(view)
                    }
                }
                pressCount = 0
                val anchorLocation = IntArray(2)
                anchorView?.getLocationOnScreen(anchorLocation)
                val rawY = event.rawY.toInt()
                val anchorTop = anchorLocation[1]
                // Compares the screen y against the anchor's screen top through the popup height;
                // a release outside that span with nothing selected closes the popup by sliding it
                // out and fading the anchor.
                if (!isInsideBounds(x, rawY, anchorTop, height + anchorTop) && selectedView == null) {
                    hideUnselected(true)
                    anchorView?.let { fadeView(it, 1f, 0f, 100) }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Restores a usable band when either edge was left at 0.
                if(minYSelectedView == 0 || maxYSelectedView == 0) {
                    minYSelectedView = -this.contentView.height
                    maxYSelectedView = this.contentView.height / 2
                }

                //ignore small variations
                if(touchStartX == 0 || touchStartY == 0) {
                    touchStartX = x
                    touchStartY = y
                }
                // Moves under 10 px on both axes are ignored, and the start point is kept, so
                // small moves add up until one passes the threshold.
                if(abs(x - touchStartX) < 10 && abs(y - touchStartY) < 10) {
                    return false
                }

                updateSelection(x, y)
                touchStartX = x
                touchStartY = y
            }
        }
        // Returning false lets the event continue to the content views.
        return false
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        listener?.onShown()
        // The entrance walk starts only after the window is shown and the listener notified.
        if(animateOnShow) runEntranceAnimation()
    }

    private fun runEntranceAnimation() {
        var runX = container?.getChildAt(0)?.x?.toInt() ?: 0
        val runY = container?.getChildAt(0)?.y?.toInt() ?: 0
        // With five children the timer runs for 7 × 1000 ms, ticking once per second.
        val repeats = (container?.childCount ?: 0).toLong() + 2
        var counter = 0
        val timer = object: CountDownTimer(repeats.times(1000), 1000) {
            override fun onFinish() {
                // A final pass at the container's width and height, after which touches are
                // handled again.
                updateSelection(container?.width ?: 0, container?.height ?: 0)
                setAnimateOnShow(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateSelection(runX, runY)
                // After the first tick x advances by wSelected + 20, later by wUnselected + 20;
                // with 80 and 30 px that is 100 px, then 50 px per step.
                runX += (if(counter == 0) wSelected else wUnselected) + 20
                counter++
                setAnimateOnShow(true)
            }
        }
        entranceTimer = timer
        timer.start()
    }

    private fun vibrate(view: View?) {
        view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    private fun isInsideBounds(x: Int, y: Int, minY: Int, maxY: Int): Boolean {
        // x is checked against the content view's left and right; y against the inclusive range
        // the caller passes.
        return x in this.contentView.left..this.contentView.right && y in minY..maxY
    }

    private fun fadeOutView(view: View, startOpacity: Float, endOpacity: Float, duration: Long) {
        fadeView(view, startOpacity, endOpacity, duration)
        // The view is set to GONE right after its fade starts.
        if (view.visibility != View.GONE) view.visibility = View.GONE
    }

    private fun fadeView(view: View, startOpacity: Float, endOpacity: Float, duration: Long) {
        val fadeAnimation = AlphaAnimation(startOpacity, endOpacity)
        fadeAnimation.duration = duration
        // The alpha is set to the end value at once; the AlphaAnimation only plays the visual
        // transition, so the view keeps endOpacity afterwards.
        view.alpha = endOpacity
        view.startAnimation(fadeAnimation)
    }

    private fun slideOut(view: View, delta: Float, duration: Long) {
        // translationY is animated to delta, an absolute target rather than an offset from the
        // current value.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationY", delta)).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
        objectAnimator.duration = duration
        objectAnimator.start()
    }

    /**
     * Scales to 0.6 and back: with repeatCount 3 in REVERSE mode there are four 100 ms legs, 400
     * ms in all, ending at the starting scale.
     */
    private fun pulseScale(view: View, duration: Long = 100, repeats: Int = 3): Boolean {
        val propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.6f)
        val propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.6f)
        val objectAnimatorBuilder = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderX, propertyValuesHolderY).apply {
            this.duration = duration
            this.repeatCount = repeats
            this.repeatMode = ValueAnimator.REVERSE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                // When the pulse ends, the selected view disappears too and that animation
                // dismisses the popup.
                override fun onAnimationEnd(animation: Animator) { playDisappear(view, true) }
                // At the start the selected label is hidden, the other reactions disappear without
                // the slide, and the anchor fades out.
                override fun onAnimationStart(animation: Animator) {
                    hideSelected()
                    hideUnselected(false)
                    anchorView?.let { fadeView(it, 1f, 0f, duration = 100) }
                }
            })
        }
        objectAnimatorBuilder.start()
        return true
    }

    private fun playDisappear(view: View, shouldDismiss: Boolean = false) {
        val animation = AnimationUtils.loadAnimation(this.contentView.context, R.anim.disappear_reactions)
        animation.setAnimationListener(DismissListener(shouldDismiss, this@ReactionPopup))
        // fillAfter keeps the last frame, so the view stays in its disappeared state;
        // DismissListener dismisses only when shouldDismiss is true.
        animation.fillAfter = true
        view.startAnimation(animation)
    }

    private fun playCollapseAnimations() {
        // Every stored animator, the anchor's included, is played together in one AnimatorSet.
        val animationsToPlay = childrenAnimatorsHash.values.filterNotNull().toTypedArray()
        val animatorSet = AnimatorSet().also {
            it.addListener(object : Animator.AnimatorListener {
                // Clearing after the end lets the next pass start from an empty map before the
                // selected label is faded in.
                override fun onAnimationEnd(animation: Animator) { childrenAnimatorsHash.clear(); showSelectedLabel() }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) { vibrate(selectedView) }
            })
        }
        animatorSet.playTogether(*animationsToPlay)
        animatorSet.start()
    }

    private fun showSelectedLabel() {
        (selectedView as? LinearLayout)?.let {
            // Labels stay hidden once a reaction has been sent.
            if(!reactionSent) {
                val labelChild = it.getChildAt(0)
                if(labelChild.visibility != View.VISIBLE) labelChild.visibility = View.VISIBLE
                fadeView(labelChild, 0f, 1f, 200)
            }
        }
    }

    private fun setInteractive(interactive: Boolean) {
        // Focus and touch are switched together; dismiss turns both off before closing.
        setFocusable(interactive)
        setTouchable(interactive)
    }

    fun getListener() = listener

    /**
     * Animation listener that dismisses the given popup when the animation ends, if shouldDismiss
     * is true.
     */
    class DismissListener(private val shouldDismiss: Boolean, private val popup: ReactionPopup) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            if (shouldDismiss) {
                popup.dismiss()
            }
        }
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
    }

    companion object {
        /**
         * Set by each constructor, so it points at the most recently built popup; as a
         * WeakReference it does not keep that popup alive.
         */
        private var instance: WeakReference<ReactionPopup>? = null
        fun getInstanceRef(): WeakReference<ReactionPopup>? = instance
    }
}
