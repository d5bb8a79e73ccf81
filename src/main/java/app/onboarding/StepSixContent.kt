/*
 * Renders step six through showMobileRouter, passing the shared profile, the navigator, and two
 * caller-owned states for the mobile number and code.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepSixContent(
    private val mobileNumberState: MutableState<String>,
    private val mobileCodeState: MutableState<String>,
    private val onBoardingState: MutableState<OnboardingNavigator>
) {
    @Composable
    fun render(it: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        showMobileRouter(profile, state, mobileNumberState, mobileCodeState)
    }
}
