package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.focus.FocusRequester

internal class OnBoardingFinishAction(
    private val focusController: FocusRequester
) : Function0<Unit> {
    override fun invoke() {
        // Frees the focus held through the requester and does nothing else.
        focusController.freeFocus()
    }
}
