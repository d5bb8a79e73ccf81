/*
 * Stores the received string as jobTitle on the shared authorization data, then navigates onward
 * from that data; IdScreenContent passes it to the title input screen.
 */
package app.onboarding

import androidx.compose.runtime.MutableState

internal class UpdateStringCallback(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function1<String, Unit> {
    override fun invoke(title: String) {
        val authData = AuthorizationHolder.instance
        authData.authorizationData.jobTitle = title
        OnBoardingRouter.getNavigationUtilState(navState).navigateAfterAuthorization(authData.authorizationData)
    }
}
