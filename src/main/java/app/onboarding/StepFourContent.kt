/*
 * Renders step four by handing the shared authorization data and the navigator from
 * OnBoardingRouter to showPersonalEmailVerificationScreen.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepFourContent(private val onBoardingState: MutableState<OnboardingNavigator>) {
    @Composable
    fun render(it: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        showPersonalEmailVerificationScreen(profile, state)
    }
}
