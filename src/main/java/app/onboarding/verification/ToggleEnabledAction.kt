/*
 * Sets loading to the opposite of the state's value read at call time, then turns off the single
 * sign-on spinner and the professional warning and clears the email error.
 */
package app.onboarding.verification

import androidx.compose.runtime.State

internal class ToggleEnabledAction(
    private val viewModel: ProfessionalVerificationViewModel,
    private val state: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(!state.value)
        viewModel.setSsoSpinner(false)
        viewModel.setProfessionalWarning(false)
        viewModel.clearEmailError()
    }
}
