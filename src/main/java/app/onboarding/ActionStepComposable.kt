/*
 * Renders the select-industry step for a navigation entry, passing the shared profile from
 * AuthorizationHolder and a navigator derived from the held navigator state.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class ActionStepComposable(
    private val navigatorState: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun actionStep(entry: NavBackStackEntry) {
        OnBoardingRouter.showSelectIndustryScreen(
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navigatorState),
        )
    }
}
