/*
 * A no-argument action that sets the SSO spinner to the opposite of the current state value and
 * clears loading, the professional warning and the email error.
 */
package app.onboarding.verification

import androidx.compose.runtime.State

class ToggleResetAction(
    private val viewModel: ProfessionalVerificationViewModel,
    private val state: State<Boolean>
) : () -> Unit {

    override fun invoke() {
        viewModel.setSsoSpinner(!state.value)
        viewModel.setLoading(false)
        viewModel.setProfessionalWarning(false)
        viewModel.clearEmailError()
    }
}
