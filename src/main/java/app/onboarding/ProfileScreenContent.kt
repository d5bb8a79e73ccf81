package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function3

/**
 * Composable body for sign-type selection; it takes no route arguments and passes the shared
 * authorization data directly.
 */
internal class ProfileScreenContent(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(p0: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -105035425,
                changed,
                -1,
                "com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingScreenRouter.<anonymous>.<anonymous> (OnBoardingRouter.kt:315)"
            )
        }
        // The navigator is resolved from navState on each recomposition, so a replaced navigator
        // is picked up.
        OnBoardingRouter.showSignTypeSelectionScreen(
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navState),
            composer,
            72
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
