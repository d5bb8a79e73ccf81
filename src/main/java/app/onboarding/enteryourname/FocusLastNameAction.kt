/*
 * On a focus change of the last-name field, sets its offset state to 26 dp and resets the
 * first-name offset to 0 dp.
 */
package app.onboarding.enteryourname

import androidx.compose.ui.focus.FocusState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class FocusLastNameAction(
    private val firstNameOffset: MutableState<Dp>,
    private val lastNameOffset: MutableState<Dp>,
) {

    /**
     * Runs for every focus change alike, because the FocusState argument is not read.
     */
    fun focusLastName(it: FocusState) {
        firstNameOffset.value = 0.dp
        lastNameOffset.value = 26.dp
    }
}
