/*
 * Focus callback that resets the email state and clears any email error on every focus event,
 * without reading the focus state it receives.
 */
package app.onboarding.verification

import androidx.compose.ui.focus.FocusState

internal class DismissCallback(
    private val viewModel: ProfessionalVerificationViewModel,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        viewModel.resetEmailState()
        viewModel.clearEmailError()
    }
}
