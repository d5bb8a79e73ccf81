package com.vallevia.fishbowl.ui.activities.onboarding.components

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

/**
 * Sets the status bar of the screen showing this content: its colour, and dark icons for a light
 * bar.
 */
@Composable
fun StatusBarColor(@ColorRes color: Int, darkIcons: Boolean) {
    val barColor = colorResource(color).toArgb()
    val view = LocalView.current
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        window.statusBarColor = barColor
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
    }
}

/** Dark or light status bar icons for the screen showing this content. */
@Composable
fun StatusBarColor(darkIcons: Boolean) {
    val view = LocalView.current
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
    }
}
