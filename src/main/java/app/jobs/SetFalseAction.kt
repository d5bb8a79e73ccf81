/*
 * Zero-argument callback that turns off the title alert by passing false to the view model.
 */
package app.jobs

internal class SetFalseAction(
    private val viewModel: JobFeedViewModel
) : () -> Unit {

    private fun setFalse() {
        viewModel.setTitleAlert(false)
    }

    override fun invoke() {
        setFalse()
    }
}
