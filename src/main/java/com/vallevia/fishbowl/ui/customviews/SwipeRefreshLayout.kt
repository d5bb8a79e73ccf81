package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.vallevia.fishbowl.R
import app.util.getThemeColor

class SwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs) {

    init {
        // Takes the refresh indicator color from the current theme attribute, so the spinner
        // follows light or dark themes without per-screen setup.
        setColorSchemeColors(context.getThemeColor(R.attr.swipeRefreshIndicator))
    }

    // In a parent that scrolls (no height given), as a bowl's Pinned tab, the layout is as tall as its list (the last
    // child: the spinner comes first); it measured 0 high there, and the list it holds was off screen.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED || childCount < 2) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val list = getChildAt(childCount - 1).apply { measure(widthMeasureSpec, heightMeasureSpec) }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(list.measuredHeight + paddingTop + paddingBottom, MeasureSpec.EXACTLY))
    }
}
