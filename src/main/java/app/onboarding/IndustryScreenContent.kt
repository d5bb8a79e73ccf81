package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function3

/**
 * Composable body for the practice area screen; the constructor values serve as fallbacks for
 * absent route arguments.
 */
internal class IndustryScreenContent(
    private val industryId: String,
    private val divisionName: String,
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(p0: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1091156258,
                changed,
                -1,
                "com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingScreenRouter.<anonymous>.<anonymous> (OnBoardingRouter.kt:425)"
            )
        }
        // A present argument wins even when empty; only a missing bundle or key uses the
        // constructor value.
        val industryString = p0.arguments?.getString("industryId") ?: industryId
        val divisionString = p0.arguments?.getString("divisionName") ?: divisionName
        OnBoardingRouter.showPracticeAreaScreen(
            industryString,
            divisionString,
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navState),
            composer,
            4608
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
