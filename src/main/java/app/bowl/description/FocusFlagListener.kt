/*
 * Focus callback that copies whether the element is currently focused into a shared MutableState
 * flag, so composables reading that flag recompose when focus changes.
 */
package app.bowl.description

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusFlagListener(
    private val flag: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(it: FocusState) {
        flag.value = it.isFocused
    }
}
