package app.onboarding

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * Composable body for the email verification route; reads its arguments from the back stack entry
 * and wires three callbacks.
 */
internal class EmailScreenContent(
    private
    val viewModel: RegistrationViewModel,
    private
    val navState: MutableState<OnboardingNavigator>,
    private
    val context: Context,
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1900455454,
                changed,
                -1,
                "com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingScreenRouter.<anonymous>.<anonymous> (OnBoardingRouter.kt:249)"
            )
        }
        // A missing bundle or missing key yields an empty email.
        val email = backStackEntry.arguments?.getString("email") ?: ""
        // Falls back to false both when the key is absent and when there are no arguments at all.
        val isExisting = backStackEntry.arguments?.getBoolean("is_existing_user", false) ?: false
        // Built anew on every recomposition, unlike the two remembered callbacks below.
        val onValidated = ValidateUserCallback(viewModel, context, navState)
        // Both callbacks are remembered and only recreated when navState changes
        composer.startReplaceableGroup(1157296644)
        val editEmailKeyChanged = composer.changed(navState)
        var onEditEmail = composer.rememberedValue()
        // Composer.Empty marks the first composition, when nothing has been remembered yet.
        if (editEmailKeyChanged || onEditEmail === Composer.Empty) {
            onEditEmail = ClearIdentityCallback(navState)
            composer.updateRememberedValue(onEditEmail)
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1157296644)
        val noEmailKeyChanged = composer.changed(navState)
        var onNoEmailFound = composer.rememberedValue()
        if (noEmailKeyChanged || onNoEmailFound === Composer.Empty) {
            onNoEmailFound = ResetSessionCallback(navState)
            composer.updateRememberedValue(onNoEmailFound)
        }
        composer.endReplaceableGroup()
        // The casts hold because only ClearIdentityCallback and ResetSessionCallback are ever
        // stored in these slots.
        OnBoardingRouter.showEmailVerificationScreen(
            viewModel,
            email,
            isExisting,
            onValidated,
            onEditEmail as Function0<Unit>,
            onNoEmailFound as Function0<Unit>,
            composer,
            8
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
