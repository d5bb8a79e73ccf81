/*
 * On a focus change of the first-name field, sets that field's offset state to 26 dp and resets
 * the last-name offset to 0 dp.
 */
package app.onboarding.enteryourname

import androidx.compose.ui.focus.FocusState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class FocusFirstNameAction(
    private val firstNameOffset: MutableState<Dp>,
    private val lastNameOffset: MutableState<Dp>,
) {

    /**
     * Runs when focus is gained and when it is lost; the FocusState argument is not read.
     */
    fun focusFirstName(it: FocusState) {
        firstNameOffset.value = 26.dp
        lastNameOffset.value = 0.dp
    }
}
