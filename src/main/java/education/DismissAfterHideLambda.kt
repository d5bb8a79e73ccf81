package education

import a1.g_2
import a1.h_2

/**
 * Runs the screen call first, then clears the view model's search results.
 */
internal class DismissAfterHideLambda(
    private val screen: h_2,
    private val viewModel: EducationDegreeViewModel
) : () -> Unit {
    override fun invoke() {
        g_2.a(screen, false, 1, null)
        viewModel.clearSearchResults()
    }
}
