package com.vallevia.fishbowl.ui.activities.onboarding.components

import e2.b0_2
import l0.u0_2

internal class OnBoardingClearInputAction(
    private val onValueChange: (String) -> Unit,
    private val textState: u0_2<b0_2>
) : Function0<Unit> {
    override fun invoke() {
        // The caller receives the empty string first, and then the local field is reset to a fresh
        // empty value, which keeps the two in step.
        onValueChange("")
        textState.value = b0_2()
    }
}
