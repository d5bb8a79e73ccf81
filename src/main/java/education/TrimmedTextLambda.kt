/*
 * Handles choosing a dual subject: it stores the raw text in the state, sends the trimmed text to
 * onDualSubjectSelected, and then moves focus onward about 310 ms later.
 */
package education

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

internal class TrimmedTextLambda(
    private val viewModel: EducationDegreeViewModel,
    private val scope: CoroutineScope,
    private val state: MutableState<String>,
    private val screen: FocusManager
) : (String) -> Unit {
    override fun invoke(s: String) {
        writeSecondaryText(state, s)
        // Only the view model's copy is trimmed, so " Math " stays padded in the state.
        viewModel.onDualSubjectSelected(s.trim().toString())
        scope.launch {
            // Short pause before the follow-up focus call
            delay(310L)
            screen.moveFocus(FocusDirection.Next)
        }
    }
}
