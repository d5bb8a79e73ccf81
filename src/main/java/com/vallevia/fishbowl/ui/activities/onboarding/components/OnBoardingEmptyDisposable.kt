/*
 * Disposable effect result whose dispose does nothing, for effects that need no cleanup.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.DisposableEffectResult

class OnBoardingEmptyDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
