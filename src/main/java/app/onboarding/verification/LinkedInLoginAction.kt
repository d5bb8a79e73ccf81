package app.onboarding.verification

import a1.h_2

/**
 * Starts LinkedIn sign-in through the view model's SSO flow.
 */
internal class LinkedInLoginAction(
    private val screen: h_2,
    private val viewModel: ProfessionalVerificationViewModel,
) : () -> Unit {
    override fun invoke() {
        // Runs before the email state is reset and the sign-in begins.
        screen.a()
        viewModel.resetEmailState()
        viewModel.loginWithSso("linkedin")
    }
}
