/*
 * Handles the yes/no result of the step-eight screen, either loading degree types before
 * navigating or clearing the nickname and navigating at once.
 */
package app.onboarding

import androidx.compose.runtime.MutableState

internal class StepEightCheck(
    private val viewModel: RegistrationViewModel,
    private val onBoardingState: MutableState<OnboardingNavigator>
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) { onFlagResult(selected) }
    fun onFlagResult(selected: Boolean) {
        if (selected) {
            // Set before the fetch, so it is already true when StepEightGroupsHandler passes the
            // data on.
            AuthorizationHolder.instance.authorizationData.isReviewed = true
            viewModel.fetchDegreeTypes(StepEightGroupsHandler(onBoardingState))
        } else {
            val holder = AuthorizationHolder.instance
            // With nickname null, TypeNavArg falls back to its "professional" default.
            holder.authorizationData.nickname = null
            OnBoardingRouter.getNavigationUtilState(onBoardingState).navigateAfterAuthorization(holder.authorizationData)
        }
    }
}
