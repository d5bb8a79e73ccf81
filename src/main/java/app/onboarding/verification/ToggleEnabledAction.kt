package app.onboarding.verification

import l0.g2_2

/**
 * Resets the loading and warning state when the toggle is activated.
 */
internal class ToggleEnabledAction(
    private val viewModel: ProfessionalVerificationViewModel,
    private val state: g2_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The loading flag is set to the inverse of the current first flag's visibility.
        viewModel.setLoading5(!isFirstFlagVisible(state))
        viewModel.setSsoSpinner(false)
        viewModel.setProfessionalWarning(false)
        viewModel.clearEmailError()
    }
}
