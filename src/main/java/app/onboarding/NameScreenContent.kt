/*
 * Renders the user-name step by resolving first name, last name and email, then passing them with
 * the shared authorization data and the navigator to OnBoardingRouter.showUserNameScreen.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class NameScreenContent(
    private
    val navState: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun render(backStackEntry: NavBackStackEntry) {
        // Each value falls back in order: back stack argument, then the holder's data, then an
        // empty string. For example, no first_name argument and a null knownData give an empty
        // string.
        val firstName = backStackEntry.arguments?.getString("first_name")
            ?: AuthorizationHolder.instance.authorizationData.knownData?.firstName ?: ""
        val lastName = backStackEntry.arguments?.getString("last_name")
            ?: AuthorizationHolder.instance.authorizationData.knownData?.lastName ?: ""
        val email = backStackEntry.arguments?.getString("email")
            ?: AuthorizationHolder.instance.authorizationData.firstName ?: ""
        OnBoardingRouter.showUserNameScreen(
            firstName,
            lastName,
            email,
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navState)
        )
    }
}
