/*
 * Composable lambda that renders BowlDescriptionViewContent for the held view model each time it
 * is invoked.
 */
package app.bowl.description

import androidx.compose.runtime.Composable

internal class ContentComposableLambda(
    private val viewModel: BowlDescriptionViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BowlDescriptionViewContent(viewModel)
    }
}
