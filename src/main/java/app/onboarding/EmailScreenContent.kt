/*
 * Renders the email verification step from a back stack entry. It reads the email and the
 * existing-user flag from the entry's arguments, builds the three callbacks, and hands everything
 * to OnBoardingRouter.showEmailVerificationScreen.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

internal class EmailScreenContent(
    private
    val viewModel: RegistrationViewModel,
    private
    val navState: MutableState<OnboardingNavigator>,
    private
    val context: Context,
) {
    @Composable
    fun render(backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or a missing key gives an empty email rather than null, and
        // false for the flag.
        val email = backStackEntry.arguments?.getString("email") ?: ""
        val isExisting = backStackEntry.arguments?.getBoolean("is_existing_user", false) ?: false
        // Not remembered, so a new instance is built on every recomposition.
        val onValidated = ValidateUserCallback(viewModel, context, navState)
        // Both callbacks are remembered and only recreated when navState changes
        val onEditEmail = remember(navState) { ClearIdentityCallback(navState) }
        val onNoEmailFound = remember(navState) { ResetSessionCallback(navState) }
        OnBoardingRouter.showEmailVerificationScreen(
            viewModel,
            email,
            isExisting,
            onValidated,
            onEditEmail,
            onNoEmailFound
        )
    }
}
