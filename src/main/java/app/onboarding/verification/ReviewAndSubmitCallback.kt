/*
 * Keyboard action handler that resets the email state and then submits the email, the same two
 * steps as the continue action, without using the scope.
 */
package app.onboarding.verification

import androidx.compose.foundation.text.KeyboardActionScope

internal class ReviewAndSubmitCallback(
    private val viewModel: ProfessionalVerificationViewModel,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        viewModel.resetEmailState()
        viewModel.submitEmail()
    }
}
