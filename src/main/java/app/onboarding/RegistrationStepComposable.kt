/*
 * Renders the social-links SSO routing step, passing it the shared profile and a navigator
 * obtained from the navigator state held by this class.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class RegistrationStepComposable(
    private val state: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun registrationStep(entry: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        OnBoardingRouter.SocialLinksSSORouter(
            profile,
            OnBoardingRouter.getNavigationUtilState(state),
        )
    }
}
