/*
 * Shows the introduction screen with the shared profile. When the screen hands back a profile,
 * that object replaces the shared one and navigation continues from it.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class RouterContentComposable(
    private val state: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun routerContent(entry: NavBackStackEntry) {
        OnBoardingRouter.showIntroductionScreen(
            AuthorizationHolder.instance.authorizationData,
        ) { userProfile ->
            AuthorizationHolder.instance.authorizationData = userProfile
            // Reads the profile just assigned, so navigation uses the screen's returned object.
            OnBoardingRouter.getNavigationUtilState(state)
                .navigateAfterAuthorization(AuthorizationHolder.instance.authorizationData)
        }
    }
}
