package app.onboarding.verification

import a1.y_2

/**
 * Handler for dismissal; the argument is ignored and both email state and error are cleared.
 */
internal class DismissCallback(
    private val viewModel: ProfessionalVerificationViewModel,
) : (y_2) -> Unit {
    override fun invoke(it: y_2) {
        viewModel.resetEmailState()
        viewModel.clearEmailError()
    }
}
