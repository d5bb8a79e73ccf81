/*
 * Gates NestedScrollView's touch handling on one flag: while it is false, both methods return
 * false, so this view neither intercepts nor consumes touches.
 */
package com.vallevia.fishbowl.ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose scrolling by touch can be switched off with [enableScrolling].
 */
class CustomNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    var enableScrolling = true

    /**
     * The short-circuit keeps super from seeing the event while scrolling is off.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        enableScrolling && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = enableScrolling && super.onTouchEvent(ev)
}
