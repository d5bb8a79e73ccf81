/*
 * Text callback that passes each submitted string, unchanged, to the view model's applyFilter.
 */
package app.jobs

internal class TextSubmitAction(
    private val viewModel: JobFeedViewModel
) : (String) -> Unit {

    private fun submitText(
        it: String
    ) {
        viewModel.applyFilter(it)
    }

    override fun invoke(text: String) {
        submitText(text)
    }
}
