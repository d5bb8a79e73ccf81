package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalFocusManager

/**
 * Once, when the screen enters composition: drops the focus a previous screen left behind, then runs
 * [onStart].
 */
@Composable
fun ClearFocusLaunchedEffect(onStart: () -> Unit = {}) {
    val focusManager = LocalFocusManager.current
    LaunchedEffect(Unit) {
        focusManager.clearFocus()
        onStart()
    }
}
