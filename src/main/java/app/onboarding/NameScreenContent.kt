package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function3

/**
 * Composable body for the name screen; each value prefers the route argument, then held data, then
 * an empty string.
 */
internal class NameScreenContent(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(p0: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                462935651,
                changed,
                -1,
                "com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingScreenRouter.<anonymous>.<anonymous> (OnBoardingRouter.kt:389)"
            )
        }
        // A null argument falls through to knownData; an empty-string argument is kept as is.
        val firstName = p0.arguments?.getString("first_name")
            ?: AuthorizationHolder.instance.authorizationData.knownData?.firstName ?: ""
        val lastName = p0.arguments?.getString("last_name")
            ?: AuthorizationHolder.instance.authorizationData.knownData?.lastName ?: ""
        // The email value falls back to the holder's top-level firstName, matching EmailArgument.
        val email = p0.arguments?.getString("email")
            ?: AuthorizationHolder.instance.authorizationData.firstName ?: ""
        OnBoardingRouter.showUserNameScreen(
            firstName,
            lastName,
            email,
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navState),
            composer,
            36864
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
