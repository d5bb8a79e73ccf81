/*
 * Action that calls saveDescription on the view model each time it is invoked.
 */
package app.bowl.description

internal class OnDoneAction(
    private val viewModel: BowlDescriptionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.saveDescription()
    }
}
