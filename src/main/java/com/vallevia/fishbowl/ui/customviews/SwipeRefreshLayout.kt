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
}
