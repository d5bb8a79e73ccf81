package education

import a1.g_2
import a1.h_2
import a1.y_2

internal class ResetAndDismissLambda(
    private val viewModel: EducationDegreeViewModel,
    private val screen: h_2
) : () -> Unit {
    /**
     * Unfocuses the subject field and clears the graduation date before the screen call runs.
     */
    override fun invoke() {
        viewModel.onSubjectFieldFocus(object : y_2 { override val isFocused = false; override val hasFocus = false })
        viewModel.updateGraduationDateEmpty()
        g_2.a(screen, false, 1, null)
    }
}
