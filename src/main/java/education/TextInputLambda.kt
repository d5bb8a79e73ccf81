/*
 * Handles query edits by writing the raw text to the state and passing a trimmed copy to the view
 * model.
 */
package education

import androidx.compose.runtime.MutableState

internal class TextInputLambda(
    private val viewModel: EducationDegreeViewModel,
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        writeSecondaryText(state, value)
        viewModel.onDualSubjectQueryChanged(value.trim().toString())
    }
}
