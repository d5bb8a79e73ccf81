/*
 * Renders the PYMK screen for this entry only when the shared profile holds a PYMK response; with
 * a null response the composable emits nothing.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class OptionalSectionComposable(
    private val navigatorState: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun optionalSection(entry: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        if (profile.getPymkResponse() != null) {
            OnBoardingRouter.showPymkScreen(
                profile,
                OnBoardingRouter.getNavigationUtilState(navigatorState),
            )
        }
    }
}
