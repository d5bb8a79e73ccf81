/*
 * Shows the mobile verification screen for the phone number passed as a navigation argument and
 * wires its three callbacks to the shared profile and navigator. The first callback stores the
 * phone on the profile, then either flags deactivation or logs in an active profile. The second
 * clears the city and the third swaps in a fresh UserProfile, and both then navigate on.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.profile.UserProfile
import com.vallevia.fishbowl.model.network.ValidateUserResponse

internal class PhoneNumberStepComposable(
    private val viewModel: RegistrationViewModel,
    private val navigatorState: MutableState<OnboardingNavigator>,
    private val context: Context,
) {
    @Composable
    fun phoneNumberStep(entry: NavBackStackEntry) {
        // A missing arguments bundle or phoneNumber key falls back to an empty string.
        val phoneNumber = entry.arguments?.getString("phoneNumber") ?: ""
        OnBoardingRouter.showMobileVerification(
            viewModel,
            phoneNumber,
            { phone: String?, phoneVerifyResponse: ValidateUserResponse ->
                AuthorizationHolder.instance.authorizationData.setState(phone)
                if (phoneVerifyResponse.isDeactivatedUser()) {
                    viewModel.setDeactivated(true)
                } else if (AuthorizationHolder.instance.authorizationData.isActive()) {
                    viewModel.loginFromDataObject(
                        context,
                        AuthorizationHolder.instance.authorizationData,
                    )
                }
            },
            {
                AuthorizationHolder.instance.authorizationData.setCity(null)
                OnBoardingRouter.getNavigationUtilState(
                    navigatorState,
                ).navigateAfterAuthorization(
                    AuthorizationHolder.instance.authorizationData,
                )
            },
            {
                // Navigation that follows reads the new empty profile, not the one the screen was
                // shown with.
                AuthorizationHolder.instance.authorizationData = UserProfile()
                OnBoardingRouter.getNavigationUtilState(navigatorState).navigateAfterAuthorization(
                    AuthorizationHolder.instance.authorizationData,
                )
            },
        )
    }
}
