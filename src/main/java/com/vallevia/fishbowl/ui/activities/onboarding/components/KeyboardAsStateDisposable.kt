/*
 * Removes the given global layout listener from the view's tree observer when the Compose
 * disposable effect that returned this object ends.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.compose.runtime.DisposableEffectResult

class KeyboardAsStateDisposable(
    private val view: View,
    private val listener: OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

}
