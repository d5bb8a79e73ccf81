package app.onboarding.verification

import e0.v_2

/**
 * Handler for the review-and-submit step; the scope argument is not used.
 */
internal class ReviewAndSubmitCallback(
    private val viewModel: ProfessionalVerificationViewModel,
) : (v_2) -> Unit {
    override fun invoke(scope: v_2) {
        // Clears any earlier email state first, so the submit starts from a clean slate.
        viewModel.resetEmailState()
        viewModel.submitEmail()
    }
}
