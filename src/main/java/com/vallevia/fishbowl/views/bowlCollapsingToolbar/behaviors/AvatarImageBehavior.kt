package com.vallevia.fishbowl.views.bowlCollapsingToolbar.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.vallevia.fishbowl.R
import com.google.android.material.appbar.AppBarLayout

class AvatarImageBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<ImageView>(context, attrs) {

    private var initialized = false
    private var initialHeight: Int = 0
    private var dependencyHeight: Int = 0
    private var initialY: Int = 0

    private var scrollRange = 0f
    private var heightRange = 0f
    private var yRange = 0f

    private var minHeight = 0f
    private var maxOffset = 0f
    private var minScale = 0f
    private var minRightOffset = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ToolbarBehaviorStyleable).run {
            maxOffset = getDimension(3, 0f)
            minRightOffset = getDimension(4, 0f)
            minScale = getDimension(1, 0f)
            minHeight = getDimension(2, 0f)
            recycle()
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ImageView, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    /**
     * Sizes and ranges are captured from the first callback and never refreshed, so later layout
     * size changes are not picked up.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ImageView, dependency: View): Boolean {
        if (!initialized) {
            initialHeight = child.height
            initialY = child.y.toInt()
            dependencyHeight = dependency.height
            scrollRange = dependencyHeight - minHeight
            heightRange = initialHeight - minScale
            yRange = initialY - minRightOffset

            initialized = true
        }


        val childPosition = dependencyHeight + dependency.y

        val realChildPosition = if (childPosition < minHeight) minHeight else childPosition

        // Percent collapsed, 0 at full height up to 100 at minHeight; e.g. dependency 400,
        // minHeight 100, y -150 gives 50.
        val currentScrollPercentage = (dependencyHeight - realChildPosition) * 100f / scrollRange

        // Alpha falls by 0.25 per 100 px of scroll and is not clamped, so it goes negative past
        // 400 px.
        child.alpha = 1 - Math.abs(2.5f * dependency.y) / 1000

        val sizeOffset = currentScrollPercentage * heightRange / 100f

        val lp = child.layoutParams as CoordinatorLayout.LayoutParams
        // Width and height both take the reduced height, keeping the avatar square.
        lp.height = (initialHeight - sizeOffset).toInt()
        lp.width = (initialHeight - sizeOffset).toInt()

        child.layoutParams = lp

        val y = currentScrollPercentage * yRange / 100f

        child.y = initialY - y

        return true
    }
}
