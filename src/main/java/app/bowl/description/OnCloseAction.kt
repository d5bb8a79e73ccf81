/*
 * Action that asks the view model to close by calling requestClose.
 */
package app.bowl.description

internal class OnCloseAction(
    private val viewModel: BowlDescriptionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.requestClose()
    }
}
