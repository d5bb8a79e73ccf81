/*
 * Routes on the step-five check result: an unverified result first calls fetchSsoPymk, and a
 * verified one navigates straight on.
 */
package app.onboarding

import androidx.compose.runtime.MutableState

internal class StepFiveCheck(
    private val viewModel: RegistrationViewModel,
    private val onBoardingState: MutableState<OnboardingNavigator>
) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) { onCheckResult(verified) }
    fun onCheckResult(verified: Boolean) {
        if (!verified) {
            // In this branch, navigation waits for StepFivePymkHandler and happens only when that
            // handler runs.
            viewModel.fetchSsoPymk(AuthorizationHolder.instance.authorizationData, StepFivePymkHandler(onBoardingState))
        } else {
            val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
            state.navigateAfterAuthorization(AuthorizationHolder.instance.authorizationData)
        }
    }
}
