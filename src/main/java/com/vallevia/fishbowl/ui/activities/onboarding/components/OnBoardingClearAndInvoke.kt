/*
 * Click handler that hides the software keyboard, when a controller is present, before running the
 * given click action.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class OnBoardingClearAndInvoke(
    private val keyboardController: SoftwareKeyboardController?,
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        keyboardController?.hide()
        onClick()
    }
}
