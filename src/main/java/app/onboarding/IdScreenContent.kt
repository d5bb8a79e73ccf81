package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

/**
 * Composable body for the title input screen, seeded from the crowd group id with empty string as
 * the null fallback.
 */
internal class IdScreenContent(
    private
    val navState: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun render(backStackEntry: NavBackStackEntry) {
        val id = AuthorizationHolder.instance.authorizationData.crowdGroup.id ?: ""
        // The callback is remembered and only recreated when navState changes, so the screen gets a
        // stable callback otherwise.
        val onIdChanged = remember(navState) { UpdateStringCallback(navState) }
        OnBoardingRouter.showTitleInputScreen(id, onIdChanged)
    }
}
