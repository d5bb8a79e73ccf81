/*
 * Renders step nine by handing the shared authorization data and the navigator from
 * OnBoardingRouter to showDegreeInputScreen.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepNineContent(private val onBoardingState: MutableState<OnboardingNavigator>) {
    @Composable
    fun render(it: NavBackStackEntry) {
        val holder = AuthorizationHolder.instance
        val profile = holder.authorizationData
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        showDegreeInputScreen(profile, state)
    }
}
