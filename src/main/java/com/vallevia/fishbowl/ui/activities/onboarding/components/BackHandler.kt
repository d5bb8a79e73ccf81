package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner

/**
 * Intercepts system back presses while enabled is true and calls the latest onBack.
 */
@Composable
fun BackHandler(
        enabled: Boolean = true,
        onBack: () -> Unit
) {
    // The callback is created once, so it reads onBack through this state; otherwise it would keep
    // calling the lambda from the first composition.
    val currentOnBack by rememberUpdatedState(onBack)

    // Remember in Composition a back callback that calls the `onBack` lambda
    val backCallback = remember {
        BackHandlerCallback(enabled) { currentOnBack() }
    }

    // On every successful composition, update the callback with the `enabled` value
    // to tell `backCallback` whether back events should be intercepted or not
    SideEffect {
        backCallback.isEnabled = enabled
    }

    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val lifecycleOwner = LocalLifecycleOwner.current

    // Remove the callback if BackHandler is no longer in Composition
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher?.addCallback(lifecycleOwner, backCallback)
        BackHandlerDisposable(backCallback)
    }
}
