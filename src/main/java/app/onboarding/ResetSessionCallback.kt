/*
 * Replaces the shared authorization data with a freshly constructed UserProfile, dropping
 * everything collected so far, then navigates onward using that new object.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import app.profile.UserProfile

internal class ResetSessionCallback(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function0<Unit> {
    override fun invoke() {
        val authData = AuthorizationHolder.instance
        authData.authorizationData = UserProfile()
        OnBoardingRouter.getNavigationUtilState(navState).navigateAfterAuthorization(authData.authorizationData)
    }
}
