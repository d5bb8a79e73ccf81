/*
 * Ends a DisposableEffect by removing the wrapped back callback from any dispatcher it was added
 * to, so back presses no longer reach it.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.DisposableEffectResult

class BackHandlerDisposable(private val callback: BackHandlerCallback) : DisposableEffectResult {
    override fun dispose() {
        // When disposed, remove the callback
        callback.remove()

    }
}
