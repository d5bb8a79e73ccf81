/*
 * Passes each toggled Boolean unchanged to the view model's proceed flag.
 */
package app.onboarding.verification

internal class ToggleCallback(
    private val viewModel: ProfessionalVerificationViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.setProceedFlag(value)
    }
}
