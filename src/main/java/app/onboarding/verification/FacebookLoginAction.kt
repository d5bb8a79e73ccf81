/*
 * Clears focus and resets the email state, then asks the view model to start single sign-on with
 * the "facebook" provider key.
 */
package app.onboarding.verification

import androidx.compose.ui.focus.FocusManager

internal class FacebookLoginAction(
    private val screen: FocusManager,
    private val viewModel: ProfessionalVerificationViewModel,
) : () -> Unit {
    override fun invoke() {
        screen.clearFocus()
        viewModel.resetEmailState()
        viewModel.loginWithSso("facebook")
    }
}
