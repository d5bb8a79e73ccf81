/*
 * Forwards Android lifecycle events into Compose. While the composable stays in the composition,
 * an observer is registered on the current owner's lifecycle and passes each event to the latest
 * callback.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {

    // Holding the callback as updated state lets the observer call the newest lambda without
    // registering again.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner: a new owner disposes the old observer before it registers on the new
    // lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle

        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(
                owner: LifecycleOwner,
                event: Lifecycle.Event,
            ) {
                eventHandler.value.invoke(owner, event)
            }
        }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
