package com.vallevia.fishbowl.ui.activities.onboarding.components

import a1.y_2

/**
 * Accepts any state and does nothing. One shared instance serves every caller.
 */
internal object OnBoardingStateNoOp : (y_2) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") state: y_2) = Unit
}
