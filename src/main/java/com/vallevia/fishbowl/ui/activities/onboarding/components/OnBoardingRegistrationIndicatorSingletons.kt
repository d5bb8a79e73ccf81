/*
 * Holds one shared composable lambda that draws nothing, so callers can reuse a single
 * empty-content instance.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object OnBoardingRegistrationIndicatorSingletons {
    val emptyContent: @Composable () -> Unit = {}
}
