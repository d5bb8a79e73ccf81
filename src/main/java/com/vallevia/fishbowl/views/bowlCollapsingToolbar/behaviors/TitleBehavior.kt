package com.vallevia.fishbowl.views.bowlCollapsingToolbar.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.vallevia.fishbowl.R
import app.support.ScreenUtils
import com.google.android.material.appbar.AppBarLayout

class TitleBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<LinearLayout>(context, attrs) {

    private var initialized = false
    private var layoutHeight: Int = 0
    private var dependencyHeight: Int = 0
    private var initialY = 0

    private var scrollRange = 0f
    private var heightRange = 0f
    private var yRange = 0f

    private var screenWidth = 0f
    private var maxSize = 0.0
    private var maxWidth = 0.0

    private var avatar: AppCompatImageView? = null
    private var title: AppCompatTextView? = null

    private var minHeight = 0f
    private var minScale = 0f
    private var minRightOffset = 0f

    private var compact = false


    init {
        context.obtainStyledAttributes(attrs, R.styleable.ToolbarBehaviorStyleable).run {
            minRightOffset = getDimension(4, 0f)
            minScale = getDimension(1, 0f)
            minHeight = getDimension(2, 0f)
            recycle()
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: LinearLayout, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    /**
     * Captured once on first callback; compact is never set here, so maxSize is always 0.75.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: LinearLayout, dependency: View): Boolean {
        if (!initialized) {
            maxSize = if (compact) .55 else .75

            screenWidth = ScreenUtils.getScreenWidth().toFloat()

            layoutHeight = child.height
            // Width per pixel of y, so width shrinks in proportion to y; a child.top of 0 makes
            // this infinite.
            maxWidth = screenWidth / (maxSize * child.top)
            initialY = child.y.toInt()
            dependencyHeight = dependency.height
            scrollRange = dependencyHeight - minHeight
            heightRange = layoutHeight - minScale
            yRange = initialY - minRightOffset

            for (i in 0 until child.childCount) {
                val childInternal = child.getChildAt(i)

                if (childInternal is AppCompatImageView) {
                    avatar = childInternal
                } else if (childInternal is AppCompatTextView) {
                    title = childInternal
                }
            }

            initialized = true
        }

        // A zero y at first layout is retried each callback until the child has a real position.
        if (initialY == 0) {
            initialY = child.y.toInt()
        }

        val childPosition = dependencyHeight + dependency.y

        val realChildPosition = if (childPosition < minHeight) minHeight else childPosition

        val currentScrollPercentage = (dependencyHeight - realChildPosition) * 100f / scrollRange

        // Interpolates y linearly from initialY at 0% collapsed to minRightOffset at 100%.
        child.y = initialY * (1 - currentScrollPercentage / 100f) + currentScrollPercentage * minRightOffset/ 100f

        // Width only shrinks while it is still at least 75% of screen width, so it stops after one
        // step below that; above the threshold it resets to full screen width.
        if (child.y < child.top * maxSize) {
            if (child.layoutParams.width >= screenWidth * maxSize) {
                child.layoutParams.width = (maxWidth * child.y).toInt()
            }
        }
        else {
            child.layoutParams.width = screenWidth.toInt()
        }


        scaleImage(currentScrollPercentage)

        return true
    }

    private fun scaleImage(scrollPercentage: Float) {

        // Avatar grows with collapse, from 0 when expanded to 1.3 times minScale when fully
        // collapsed.
        val averageHeight = minScale * (scrollPercentage / 100)

        val lp = avatar?.layoutParams

        lp?.width = (averageHeight * 1.3).toInt()

        lp?.height = (averageHeight * 1.3).toInt()

        avatar?.requestLayout()
    }
}
