package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * Composable body for the title input screen, seeded from the crowd group id with empty string as
 * the null fallback.
 */
internal class IdScreenContent(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(p0: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1198320159,
                changed,
                -1,
                "com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingScreenRouter.<anonymous>.<anonymous> (OnBoardingRouter.kt:401)"
            )
        }
        val id = AuthorizationHolder.instance.authorizationData.crowdGroup.id ?: ""
        // The callback is remembered and only recreated when navState changes
        composer.startReplaceableGroup(1157296644)
        val navStateChanged = composer.changed(navState)
        var onIdChanged = composer.rememberedValue()
        // Recreated only on first composition or when navState changes, so the screen gets a
        // stable callback otherwise.
        if (navStateChanged || onIdChanged === Composer.Empty) {
            onIdChanged = UpdateStringCallback(navState)
            composer.updateRememberedValue(onIdChanged)
        }
        composer.endReplaceableGroup()
        // The cast holds because only UpdateStringCallback is ever stored in this slot.
        OnBoardingRouter.showTitleInputScreen(id, onIdChanged as Function1<String, Unit>, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
