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

class MenuImageBehavior(private val context: Context, private val attrs: AttributeSet) : CoordinatorLayout.Behavior<RelativeLayout>(context, attrs) {

    private var initialized = false

    private var scrollingViews = ArrayList<View>()
    
    private var searchMinX = -1f
    private var searchMaxX = -1f

    /**
     * Collects views to fade: direct children and the children of nested RelativeLayouts, skipping
     * by simple class name anything named like the framework Toolbar.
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
                            // Search slide limits are fractions of screen width, with a narrower
                            // end inside BowlPostsActivity; both stay -1 when no search view moves
                            // to the end.
                            searchMinX = ScreenUtils.getScreenWidth() * .28f

                            searchMaxX = ScreenUtils.getScreenWidth() * (if (childInternal.context is BowlPostsActivity) .75f else .95f)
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

        // Alpha drops by 0.1 per 100 px of app bar offset; values at or below 0.1 snap to 0, so
        // views vanish fully from about 900 px.
        var alphaValue = 1 - Math.abs(dependency.y) / 1000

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

                    if (it.moveToTheEnd) {

                        // Slide distance grows with fade; e.g. alpha 0.5 on a 1000 px screen
                        // outside BowlPostsActivity gives 0.5*950*0.95 = 451 px.
                        val posX = (1-alphaValue) * searchMaxX * .95f

                        // Outside the min to max band, or while expanded, the last x is kept
                        // rather than clamped.
                        if (posX > searchMinX && posX < searchMaxX && !it.expanded) {
                            it.x = posX
                        }
                    }
                }
                else -> it.alpha = alphaValue
            }
        }

        return true
    }
}
