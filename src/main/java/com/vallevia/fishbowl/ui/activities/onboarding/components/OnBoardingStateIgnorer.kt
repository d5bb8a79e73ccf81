package com.vallevia.fishbowl.ui.activities.onboarding.components

import a1.y_2

/**
 * Accepts any state and does nothing. As a singleton it is shared, so no handler is allocated per
 * use.
 */
internal object OnBoardingStateIgnorer : (y_2) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") state: y_2) = Unit
}
