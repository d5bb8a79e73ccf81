/*
 * Text callback that resets the email state before passing each new email string to the view
 * model.
 */
package app.onboarding.verification

internal class SelectEmailCallback(
    private val viewModel: ProfessionalVerificationViewModel,
) : (String) -> Unit {
    override fun invoke(email: String) {
        viewModel.resetEmailState()
        viewModel.onEmailChanged(email)
    }
}
