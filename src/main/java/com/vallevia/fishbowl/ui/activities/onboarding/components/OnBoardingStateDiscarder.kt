/*
 * Focus-change callback that ignores every FocusState, for places that need a listener but no
 * reaction.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.focus.FocusState

internal object OnBoardingStateDiscarder : (FocusState) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") state: FocusState) = Unit
}
