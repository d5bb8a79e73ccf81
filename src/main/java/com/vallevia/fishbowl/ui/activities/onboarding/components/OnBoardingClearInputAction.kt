/*
 * Clears an input by reporting an empty string to onValueChange, then replacing the field state
 * with an empty TextFieldValue, which also resets the selection.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class OnBoardingClearInputAction(
    private val onValueChange: (String) -> Unit,
    private val textState: MutableState<TextFieldValue>
) : Function0<Unit> {
    override fun invoke() {
        onValueChange("")
        textState.value = TextFieldValue()
    }
}
