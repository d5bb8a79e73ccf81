/*
 * Skip action that resets the email state, hides the soft keyboard when a controller exists, and
 * then reports the skip to the view model, in that order.
 */
package app.onboarding.verification

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class CompleteAction(
    private val viewModel: ProfessionalVerificationViewModel,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetEmailState()
        keyboardController?.hide()
        viewModel.onSkipClicked()
    }
}
