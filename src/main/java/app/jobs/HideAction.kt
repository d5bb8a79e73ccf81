/*
 * Zero-argument callback that clears the location alert by passing false to the view model.
 */
package app.jobs

internal class HideAction(
    private val viewModel: JobFeedViewModel
) : () -> Unit {

    private fun setHidden() {
        viewModel.setLocationAlert(false)
    }

    override fun invoke() {
        setHidden()
    }
}
