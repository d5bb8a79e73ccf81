package education

import a1.c_2
import a1.h_2
import a1.y_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l0.u0_2

internal class ClearAndSubmitLambda(
    private val viewModel: EducationDegreeViewModel,
    private val holder: Ref.ObjectRef<u0_2<Int>>,
    private val scope: CoroutineScope,
    private val screen: h_2
) : () -> Unit {
    /**
     * Unfocuses the dual subject field, then selects the degree held in the shared state.
     */
    override fun invoke() {
        viewModel.onDualSubjectFocusChanged(object : y_2 { override val isFocused = false; override val hasFocus = false })
        viewModel.selectDegree(holder.element.value)
        scope.launch {
            // Short pause before the follow-up focus call
            delay(310L)
            screen.a(c_2.b.a())
        }
    }
}
