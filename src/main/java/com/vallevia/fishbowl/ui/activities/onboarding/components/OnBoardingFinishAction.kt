package com.vallevia.fishbowl.ui.activities.onboarding.components

import a1.u_2

internal class OnBoardingFinishAction(
    private val focusController: u_2
) : Function0<Unit> {
    override fun invoke() {
        // Calls f on the focus controller and does nothing else.
        focusController.f()
    }
}
