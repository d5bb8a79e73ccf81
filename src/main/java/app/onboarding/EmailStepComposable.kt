/*
 * Shows the existing-user email screen and acts on its validation response: a deactivated user
 * sets the view model's deactivated flag, and any other user is logged in from the shared profile.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import com.vallevia.fishbowl.model.network.ValidateUserResponse

internal class EmailStepComposable(
    private val viewModel: RegistrationViewModel,
    private val emailState: MutableState<String>,
    private val navigatorState: MutableState<OnboardingNavigator>,
    private val context: Context,
) {
    @Composable
    fun emailStep(entry: NavBackStackEntry) {
        // The callback's first argument is ignored, so only the validation response decides which
        // branch runs.
        OnBoardingRouter.showEmailExistingUserScreen(
            viewModel,
            AuthorizationHolder.instance.authorizationData,
            OnBoardingRouter.getNavigationUtilState(navigatorState),
            emailState,
        ) { _: String?, validateUserResponse: ValidateUserResponse ->
            if (validateUserResponse.isDeactivatedUser()) {
                viewModel.setDeactivated(true)
            } else {
                // The profile is read from AuthorizationHolder when the callback runs, so a
                // profile replaced earlier in the flow is the one used.
                viewModel.loginFromDataObject(
                    context,
                    AuthorizationHolder.instance.authorizationData,
                )
            }
        }
    }
}
