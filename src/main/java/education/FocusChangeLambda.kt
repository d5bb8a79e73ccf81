package education

import a1.y_2
import l0.u0_2

internal class FocusChangeLambda(
    private val viewModel: EducationDegreeViewModel,
    private val state: u0_2<Boolean>
) : (y_2) -> Unit {
    /**
     * The local state stores only isFocused; the view model receives the whole focus state.
     */
    override fun invoke(focusState: y_2) {
        StateWriter.write(state, focusState.isFocused)
        viewModel.onDualSubjectFieldFocus(focusState)
    }
}
