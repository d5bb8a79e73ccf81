/*
 * Forwards a field's focus changes: it mirrors isFocused into a Boolean state through StateWriter,
 * then passes the whole FocusState on to the view model.
 */
package education

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangeLambda(
    private val viewModel: EducationDegreeViewModel,
    private val state: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        StateWriter.write(state, focusState.isFocused)
        viewModel.onDualSubjectFieldFocus(focusState)
    }
}
