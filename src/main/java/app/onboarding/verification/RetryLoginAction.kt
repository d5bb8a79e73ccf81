/*
 * Continue action that resets the email state and then submits the entered email through the view
 * model.
 */
package app.onboarding.verification

internal class ContinueAction(
    private val viewModel: ProfessionalVerificationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetEmailState()
        viewModel.submitEmail()
    }
}
