/*
 * Action that only asks the view model to expand the single sign-on methods.
 */
package app.onboarding.verification

internal class RetryAction(
    private val viewModel: ProfessionalVerificationViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.expandSsoMethods()
    }
}
