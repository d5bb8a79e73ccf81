package com.vallevia.fishbowl.ui.activities.onboarding.components

import l0.a0_2

/**
 * There is nothing to release, so dispose can be called any number of times.
 */
class OnBoardingEmptyDisposable : a0_2 {
    override fun dispose() = Unit
}
