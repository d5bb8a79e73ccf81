/*
 * Holds one shared composable lambda, run in an AnimatedVisibilityScope, that draws the onboarding
 * sign background image cropped to fill its parent.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.vallevia.fishbowl.R

@Suppress("ktlint:standard:function-naming")
internal object SelectableRowSingletons {
    /**
     * A null content description keeps this image out of accessibility announcements, and Crop
     * scales it to cover the bounds while cutting off the overflow.
     */
    val signBackground: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.onboarding_tutorial_sign_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
