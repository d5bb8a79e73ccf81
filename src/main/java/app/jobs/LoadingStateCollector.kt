/*
 * Collects integer states from a flow and maps them onto a loading flag and filter visibility.
 */
package app.jobs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(
    private val viewModel: JobFeedViewModel,
    private val loading: MutableState<Boolean>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        collectState(value)
    }

    private fun collectState(state: Int) {
        when (state) {
            // Only states 0 and 1 touch loading: 1 sets it true and 0 sets it false.
            0, 1 -> loading.value = state == 1
        }
        when (state) {
            // For example, state 0 both clears loading and hides the filter.
            0, 9 -> viewModel.setFilterVisible(false)
            10 -> viewModel.setFilterVisible(true)
        }
    }
}
