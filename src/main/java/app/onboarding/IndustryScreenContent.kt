/*
 * Renders the practice-area step by passing the industry id, the division name, the shared
 * authorization data and the navigator from navState to OnBoardingRouter.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class IndustryScreenContent(
    private val industryId: String,
    private val divisionName: String,
    private
    val navState: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun render(backStackEntry: NavBackStackEntry) {
        // Values from the back stack arguments win; the constructor values are used only when the
        // bundle or the key is missing.
        val industryString = backStackEntry.arguments?.getString("industryId") ?: industryId
        val divisionString = backStackEntry.arguments?.getString("divisionName") ?: divisionName
        OnBoardingRouter.showPracticeAreaScreen(
            industryString,
            divisionString,
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navState)
        )
    }
}
