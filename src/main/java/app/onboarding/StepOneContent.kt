/*
 * Renders step one by handing the shared authorization data and the navigator from
 * OnBoardingRouter to showBirthdayScreen.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepOneContent(private val onBoardingState: MutableState<OnboardingNavigator>) {
    @Composable
    fun render(it: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        showBirthdayScreen(profile, state)
    }
}
