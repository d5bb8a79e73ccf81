/*
 * Keeps one shared composable lambda that emits no UI, reused as empty content.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object PickerViewSingletons {
    val emptyContent: @Composable () -> Unit = {}
}
