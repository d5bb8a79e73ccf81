/*
 * Renders the sign-type selection step. The back stack entry is never read; only the shared
 * authorization data and the navigator derived from navState reach the router.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class ProfileScreenContent(
    private
    val navState: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun render(backStackEntry: NavBackStackEntry) {
        OnBoardingRouter.showSignTypeSelectionScreen(
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navState)
        )
    }
}
