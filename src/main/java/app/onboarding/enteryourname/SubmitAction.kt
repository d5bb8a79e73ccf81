/*
 * Button click handler that only forwards to the view model's submit.
 */
package app.onboarding.enteryourname

class SubmitAction(private val viewModel: NameInputViewModel) {

    fun submit() {
        viewModel.submit()
    }
}
