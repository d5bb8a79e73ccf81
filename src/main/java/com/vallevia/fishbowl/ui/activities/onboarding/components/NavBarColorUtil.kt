/*
 * Sets the hosting activity's navigation bar color from a color resource, but only when
 * AndroidUtils reports interaction mode 2. When immediate is true, the color is applied on every
 * composition. Otherwise it is applied once, after the first composition, inside a LaunchedEffect.
 * If the context is not a ComponentActivity, nothing happens.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.support.AndroidUtils
import app.util.getColorWithContext
import com.vallevia.fishbowl.R

@Composable
fun NavBarColorUtil(@ColorRes colorRes: Int = R.color.colorPrimary, immediate: Boolean = false) {
    val context = LocalContext.current
    val mode = AndroidUtils.getNavBarInteractionMode(context)
    if (mode == 2) {
        if (immediate) {
            (context as? ComponentActivity)?.window?.setNavigationBarColor(
                getColorWithContext(
                    colorRes,
                    context
                )
            )
        } else {
            LaunchedEffect(Unit) {
                (context as? ComponentActivity)?.window?.setNavigationBarColor(
                    getColorWithContext(
                        colorRes,
                        context
                    )
                )
            }
        }
    }
}
