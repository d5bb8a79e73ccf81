/*
 * Renders step seven by reading the email, type and crowdId route arguments. When an argument is
 * absent, it falls back to a fixed value or stored registration data, then calls
 * showCompanyInputScreen.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepSevenContent(private val onBoardingState: MutableState<OnboardingNavigator>) {
    @Composable
    fun render(it: NavBackStackEntry) {
        // Route arguments, with defaults taken from the stored registration data
        val args = it.arguments
        val emailArg = args?.getString("email")
        val email = if (emailArg != null) emailArg else ""
        val typeArg = it.arguments?.getString("type")
        // A missing type becomes "professional", which matches TypeNavArg's fallback.
        val type = if (typeArg != null) typeArg else "professional"
        val idArg = it.arguments?.getString("crowdId")
        val holder2 = AuthorizationHolder.instance
        val crowdGroup = holder2.authorizationData.crowdGroup
        val idFallback = crowdGroup?.id ?: ""
        // For example, with no crowdId argument and a crowd group whose id is "g1", the result is
        // "g1". If there is no group as well, the result is "".
        val id = idArg ?: idFallback
        val profile = AuthorizationHolder.instance.authorizationData
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        showCompanyInputScreen(email, type, id, profile, state)
    }
}
