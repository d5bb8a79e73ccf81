package app.onboarding

import androidx.compose.runtime.MutableState

/**
 * Writes the entered text to jobTitle, then navigates with the updated authorization data.
 */
internal class UpdateStringCallback(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        val authData = AuthorizationHolder.instance
        authData.authorizationData.jobTitle = p0
        OnBoardingRouter.getNavigationUtilState(navState).navigateAfterAuthorization(authData.authorizationData)
    }
}
