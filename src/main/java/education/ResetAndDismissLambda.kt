/*
 * Closes the subject field: it reports an all-false FocusState to onSubjectFieldFocus, marks the
 * graduation date as empty in the view model, and then clears focus on the screen.
 */
package education

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState

internal class ResetAndDismissLambda(
    private val viewModel: EducationDegreeViewModel,
    private val screen: FocusManager
) : () -> Unit {
    override fun invoke() {
        viewModel.onSubjectFieldFocus(object : FocusState { override val isFocused = false; override val hasFocus = false; override val isCaptured = false })
        viewModel.updateGraduationDateEmpty()
        screen.clearFocus()
    }
}
