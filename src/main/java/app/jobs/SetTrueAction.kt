/*
 * Zero-argument callback that sets the view model's refreshing flag to true when invoked.
 */
package app.jobs

internal class SetTrueAction(
    private val viewModel: JobFeedViewModel
) : () -> Unit {

    private fun setTrue() {
        viewModel.setRefreshing(true)
    }

    override fun invoke() {
        setTrue()
    }
}
