package app.onboarding.verification

import l0.g2_2

class ToggleResetAction(
    private val viewModel: ProfessionalVerificationViewModel,
    private val state: g2_2<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Spinner state is the inverse of the current third-flag visibility; loading and warning
        // flags are always cleared.
        viewModel.ssoSpinner = !isThirdFlagVisible(state)
        viewModel.loading5 = false
        viewModel.professionalWarning = false
        viewModel.clearEmailError()
    }
}
