/*
 * Supplies an app bar behavior whose drag callback refuses every drag, so touches on the bar
 * itself cannot drag it. A new Behavior with this callback is built on each call.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class CustomAppBarLayout(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs) {

    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> =
        Behavior().apply { setDragCallback(com.vallevia.fishbowl.ui.customviews.CustomAppBarLayout.NoDragCallback()) }

    private class NoDragCallback : Behavior.DragCallback() {
        /**
         * Returning false always forbids dragging the app bar by its own content.
         */
        override fun canDrag(appBarLayout: AppBarLayout) = false
    }
}
