/*
 * Registers itself with its direct AppBarLayout parent on attach and unregisters on detach,
 * mapping each offset change onto MotionLayout progress.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Automatically adjusts motion layout progressin synchronisation with upper AppBar
 */
class CollapsibleToolbar(ctx: Context, attrs: AttributeSet) : MotionLayout(ctx, attrs), AppBarLayout.OnOffsetChangedListener {


    override fun onOffsetChanged(parent: AppBarLayout?, verticalOffset: Int) {
        // Offsets run from 0 down to minus the scroll range, so an offset of -150 with a range of
        // 300 gives progress 0.5.
        val percentage = (-verticalOffset).toFloat() / (parent?.totalScrollRange?.toFloat() ?: 0f)
        setProgress(percentage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        when (val parent = parent) {
            is AppBarLayout -> parent.addOnOffsetChangedListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        when (val parent = parent) {
            is AppBarLayout -> parent.removeOnOffsetChangedListener(this)
        }
    }
}
