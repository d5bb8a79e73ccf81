package education

import a1.c_2
import a1.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l0.u0_2

internal class TrimmedTextLambda(
    private val viewModel: EducationDegreeViewModel,
    private val scope: CoroutineScope,
    private val state: u0_2<String>,
    private val screen: h_2
) : (String) -> Unit {
    /**
     * The state keeps the untrimmed text while selection uses the trimmed value. The screen call
     * is deferred 310 ms on the scope.
     */
    override fun invoke(s: String) {
        writeSecondaryText(state, s)
        viewModel.onDualSubjectSelected(s.trim().toString())
        scope.launch {
            // Short pause before the follow-up focus call
            delay(310L)
            screen.a(c_2.b.a())
        }
    }
}
