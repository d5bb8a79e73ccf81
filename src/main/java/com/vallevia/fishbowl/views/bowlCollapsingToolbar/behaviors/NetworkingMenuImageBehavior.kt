package com.vallevia.fishbowl.views.bowlCollapsingToolbar.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.support.ScreenUtils
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.customviews.AnimatedSearchView
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon
import com.vallevia.fishbowl.ui.customviews.MenuImageView
import com.google.android.material.appbar.AppBarLayout

class NetworkingMenuImageBehavior(private val context: Context, private val attrs: AttributeSet) : CoordinatorLayout.Behavior<RelativeLayout>(context, attrs) {

    private var initialized = false

    private var scrollingViews = ArrayList<View>()
    
    private var searchMinX = -1f
    private var searchMaxX = -1f

    /**
     * Same collection rules as MenuImageBehavior, with slightly different search slide limits.
     */
    private fun collectChildren(child: RelativeLayout) {

        initialized = true


        for (i in 0 until child.childCount) {
            val childInternal = child.getChildAt(i)

            if (childInternal is RelativeLayout) {
                for (j in 0 until (childInternal as ViewGroup).childCount) {

                    val internalViewChild = childInternal.getChildAt(j)

                    if (internalViewChild.javaClass.simpleName != Toolbar::class.java.simpleName) {

                        if (internalViewChild is AnimatedSearchView && internalViewChild.moveToTheEnd) {
                            searchMinX = ScreenUtils.getScreenWidth() * .27f
                            searchMaxX = ScreenUtils.getScreenWidth() * if (childInternal.context is BowlPostsActivity) .78f else .95f
                        }

                        scrollingViews.add(internalViewChild)
                    }
                }
            } else {
                if (childInternal.javaClass.simpleName != Toolbar::class.java.simpleName) {
                    scrollingViews.add(childInternal)
                }
            }
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {

        if (!initialized) {
            collectChildren(child)
        }

        // Fades twice as fast as MenuImageBehavior: alpha reaches 0.1 at 450 px of offset and then
        // snaps to 0.
        var alphaValue = 1 - Math.abs(2 * dependency.y) / 1000

        if (alphaValue >= 1)
            alphaValue = 1f

        if (alphaValue <= 0.1)
            alphaValue = 0f

        scrollingViews.forEach {
            when (it) {
                is MenuImageView -> {
                    if (it.hideWhenScrolling)
                        it.alpha = alphaValue
                }
                is CustomMenuMessageIcon -> {
                    if (it.hideWhenScrolling)
                        it.alpha = alphaValue
                }
                is AnimatedSearchView -> {
                    if (it.hideWhenScrolling) {
                        it.alpha = alphaValue
                    }

                    else
                        it.alpha = 1f

                    // Unlike MenuImageBehavior, x is always written and clamped to the min or max
                    // edge instead of being left unchanged.
                    if (it.moveToTheEnd) {
                        // Snap to the start, stay at the end, or follow the scroll in between
                        val posX = if (it.expanded || alphaValue >= 0.7 || it.x < searchMinX) searchMinX else if (it.x >= searchMaxX) searchMaxX else (1 - alphaValue) * searchMaxX * .95f

                        it.x = posX
                    }
                }
                else -> it.alpha = alphaValue
            }
        }

        return true
    }
}
