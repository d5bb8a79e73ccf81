/*
 * A horizontal slider: the user drags a thumb along a track, and on release the thumb snaps to one
 * of optionsSize evenly spaced options. Touches on the rlSlider container move the thumb, stretch
 * an indicator bar up to the thumb's left edge, and enlarge a selected icon that follows the
 * thumb. On ACTION_UP the view snaps, plays a fade and then calls onOptionSelected. It also
 * disables itself, so later touches are ignored until setDisabled(false). Option positions are
 * computed once from the slider width and cached, so optionsSize must be set before the first
 * touch or setSliderPosition.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R

class PromptSliderView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs),
    View.OnTouchListener {

    // Callbacks.
    var onOptionSelected: ((optionIndex: Int) -> Unit)? = null
    /**
     * Receives the raw MotionEvent action, and only for ACTION_DOWN and ACTION_UP.
     */
    var onTouchState: ((state: Int) -> Unit)? = null

    // Values.
    var optionsSize: Int = 0
    private var disabled: Boolean = false
    /**
     * Left x of each option in slider pixels; null until first computed.
     */
    private var optionPositions: IntArray? = null

    //############################################################################  
    // region Life cycle methods

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_prompt_slider, this, true)
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // Runs for each child added and sets the same listener on rlSlider again.
        findViewById<RelativeLayout>(R.id.rlSlider).setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // While disabled, the listener returns false and changes nothing.
        if (disabled) return !disabled

        val x = event.x
        // scale grows from 1 at the slider's left edge to 2 at its right; for example, x = 150 on
        // a 300-wide slider gives 1.5.
        val leftOffset = (width - v.width) / 2.0f
        val scale = 1 + x / v.width

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                computeOptionPositions(v.width)
                clearIconAnimation()
                onTouchState?.invoke(event.action)
                // A press outside the track still resets the icon and notifies onTouchState, but
                // it does not move the thumb.
                if (!isInsideTrack(x)) return !disabled
                moveThumbTo(x)
                layoutIndicator(x)
                updateThumbSize(leftOffset, scale)
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves outside the track are consumed but ignored, so the thumb stays at its last
                // in-track position.
                if (!isInsideTrack(x)) return true
                moveThumbTo(x)
                layoutIndicator(x)
                updateThumbSize(leftOffset, scale)
                setIconVisibility(View.VISIBLE)
            }

            MotionEvent.ACTION_UP -> {
                onTouchState?.invoke(event.action)
                val index = getOptionIndexAt(x)
                val position = optionPositions?.get(index) ?: 0
                // Example: option 2 of 4 on a 400-wide slider sits at 200; with a 40-wide thumb
                // the center becomes 220, so moveThumbTo puts the thumb's left edge exactly at
                // 200.
                val snapped = position.toFloat() + findViewById<ImageView>(R.id.ivThumb).width / 2
                moveThumbTo(snapped)
                layoutIndicator(snapped)
                animateSelection(index)
                // One selection per enable; from here the method returns false until
                // setDisabled(false).
                disabled = true
            }
        }

        return !disabled
    }

    // endregion
    //############################################################################  
    // region Support methods

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    private fun setIconVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.ivSelectedIcon).apply {
            if (this.visibility != visibility) this.visibility = visibility
        }
    }

    private fun layoutIndicator(centerX: Float) {
        findViewById<View>(R.id.vIndicator)
            .layoutParams = RelativeLayout.LayoutParams(
            (centerX - findViewById<ImageView>(R.id.ivThumb).width / 2).toInt(),
            findViewById<View>(R.id.vIndicator).height
        ).apply {
                addRule(RelativeLayout.ALIGN_START, findViewById<View>(R.id.vThumbTouch).id)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
    }

    fun setSliderPosition(index: Int) {
        if (index < 0 || index >= optionsSize) return

        val slider = findViewById<RelativeLayout>(R.id.rlSlider)

        // Posted so it runs after layout, when the slider and thumb widths are known.
        slider.post {
            // Compute positions if not already done.
            computeOptionPositions(slider.width)

            val thumbWidth = findViewById<ImageView>(R.id.ivThumb).width
            val x = (optionPositions?.get(index) ?: 0).toFloat() + thumbWidth / 2

            moveThumbTo(x)
            layoutIndicator(x)
        }
    }

    /**
     * Computes each option position based on its index based on the width of the view.
     */
    private fun computeOptionPositions(width: Int) {
        // Computed only once, so later changes to optionsSize or width are not picked up. With
        // width 300 and optionsSize 3 the positions are 0, 100 and 200.
        if (optionPositions == null) {
            optionPositions = IntArray(optionsSize)
            for (i in optionPositions!!.indices) {
                optionPositions?.set(i, width * i / optionsSize)
            }
        }
    }

    /**
     * Returns the index of the option at the given [x] position.
     */
    private fun getOptionIndexAt(x: Float): Int {
        // With positions 0, 100 and 200: x = 250 is at or past the last position and gives 2, x =
        // 120 falls in [75, 200) and gives 1, and x = 60 gives 0. A null or empty array gives 0.
        optionPositions?.forEachIndexed { index, position ->
            if (x >= (optionPositions?.lastOrNull() ?: 0)) {
                return optionsSize - 1
            }
            if (x >= position * 0.75 && x < optionPositions!![index + 1]) {
                return index
            }
        }
        return 0
    }

    /**
     * Whether the given [x] position is inside the slider track boundaries.
     */
    private fun isInsideTrack(x: Float): Boolean = findViewById<View>(R.id.vTrack).let { z -> x >= z.x && x <= z.x + z.width }

    /**
     * Moves the thumb so that it is centered on the given [x] position.
     */

    private fun moveThumbTo(x: Float) {
        // The left edge is the center minus half the width, which is integer-divided.
        findViewById<ImageView>(R.id.ivThumb).let { z -> z.x = x - z.width / 2 }
    }

    /**
     * Resizes the selected icon by [scale] and centers it on the thumb, shifted by [leftOffset].
     */
    private fun updateThumbSize(leftOffset: Float, scale: Float) {
        val s = findViewById<ImageView>(R.id.ivThumb)
        // The icon is centered on the thumb center plus leftOffset, and its side is size_30 times
        // scale, so it reaches twice the base size at the slider's right end.
        val centerX = leftOffset + s.x + s.width / 2

        val iconSize = (context.resources.getDimension(R.dimen.size_30) * scale).toInt()

        findViewById<ImageView>(R.id.ivSelectedIcon).layoutParams = LayoutParams(iconSize, iconSize)
        findViewById<ImageView>(R.id.ivSelectedIcon).x = centerX - findViewById<ImageView>(R.id.ivSelectedIcon).width / 2
    }

    /**
     * Animates the icon selection and notifies callback on animation end.
     */
    private fun animateSelection(index: Int) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fading_top_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                setIconVisibility(View.INVISIBLE)
                // The icon is hidden first and the callback fires only after the fade ends, with
                // the snapped index.
                onOptionSelected?.invoke(index)
            }

            override fun onAnimationStart(animation: Animation) { /* Not currently in use */        }
            override fun onAnimationRepeat(animation: Animation) { /* Not currently in use */       }
        })
        findViewById<ImageView>(R.id.ivSelectedIcon).startAnimation(animation)
    }

    private fun clearIconAnimation() {
        // Called on a new press, so a fade still running from the previous selection stops.
        findViewById<ImageView>(R.id.ivSelectedIcon).clearAnimation()
    }

    // endregion
    //############################################################################  
}
