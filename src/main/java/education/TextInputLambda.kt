package education

import l0.u0_2

internal class TextInputLambda(
    private val viewModel: EducationDegreeViewModel,
    private val state: u0_2<String>
) : (String) -> Unit {
    /**
     * The state keeps the raw text; only the view model gets it trimmed.
     */
    override fun invoke(value: String) {
        writeSecondaryText(state, value)
        viewModel.onDualSubjectQueryChanged(value.trim().toString())
    }
}
