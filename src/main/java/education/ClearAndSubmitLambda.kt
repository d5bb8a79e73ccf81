/*
 * Submits the dual-subject entry: it reports an all-false FocusState to the view model, selects
 * the degree stored in the shared holder, and then moves focus onward after a delay.
 */
package education

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

internal class ClearAndSubmitLambda(
    private val viewModel: EducationDegreeViewModel,
    private val holder: Ref.ObjectRef<MutableState<Int>>,
    private val scope: CoroutineScope,
    private val screen: FocusManager
) : () -> Unit {
    override fun invoke() {
        viewModel.onDualSubjectFocusChanged(object : FocusState { override val isFocused = false; override val hasFocus = false; override val isCaptured = false })
        // The holder is read at call time, so whatever value was last written into it is the one
        // selected.
        viewModel.selectDegree(holder.element.value)
        scope.launch {
            // Short pause before the follow-up focus call
            delay(310L)
            // This runs about 310 ms after invoke has returned, and if scope is cancelled first,
            // focus never moves.
            screen.moveFocus(FocusDirection.Next)
        }
    }
}
