/*
 * Dismisses the search by first clearing focus on the screen, then emptying the view model's
 * search results.
 */
package education

import androidx.compose.ui.focus.FocusManager

internal class DismissAfterHideLambda(
    private val screen: FocusManager,
    private val viewModel: EducationDegreeViewModel
) : () -> Unit {
    override fun invoke() {
        screen.clearFocus()
        viewModel.clearSearchResults()
    }
}
