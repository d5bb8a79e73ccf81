/*
 * Focus-change listener that accepts any FocusState and ignores it, returning Unit without side
 * effects.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.focus.FocusState

internal object OnBoardingStateIgnorer : (FocusState) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") state: FocusState) = Unit
}
