/*
 * Writes one Int state by its index, then sends both states to the view model.
 */
package education

import androidx.compose.runtime.MutableState

internal class PairValueUpdateLambda(
    private val states: Array<MutableState<Int>>,
    private val viewModel: EducationDegreeViewModel
) : (Int, Int) -> Unit {
    override fun invoke(index: Int, value: Int) {
        states[index].value = value
        // For example, invoke(1, 2020) sets states[1] and then calls
        // selectMonthYear(states[0].value, 2020), so states needs at least two entries.
        viewModel.selectMonthYear(states[0].value, states[1].value)
    }
}
