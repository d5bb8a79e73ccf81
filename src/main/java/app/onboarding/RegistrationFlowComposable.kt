/*
 * Shows the professional verification screen and turns its validation response into profile
 * updates and a next step. The callback copies the existing-user flag, known data and company name
 * onto the shared profile. It then logs in, flags deactivation, fetches PYMK for Google sign-ups
 * on a device with a country code, or navigates on.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.support.AndroidUtils
import app.support.StringUtils
import com.vallevia.fishbowl.model.LinkedInAccount
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.network.ValidateUserResponse

internal class RegistrationFlowComposable(
    private val viewModel: RegistrationViewModel,
    private val emailState: MutableState<String>,
    private val navigatorState: MutableState<OnboardingNavigator>,
    private val context: Context,
) {
    @Composable
    fun registrationFlowContent(entry: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        val navigator = OnBoardingRouter.getNavigationUtilState(navigatorState)
        // The type comes from the entry's arguments, falling back to the profile's nickname, which
        // may itself be null.
        val type = entry.arguments?.getString("type")
            ?: AuthorizationHolder.instance.authorizationData.getNickname()
        OnBoardingRouter.showProfessionalVerifyScreen(
            viewModel,
            profile,
            navigator,
            type,
            emailState,
        ) { _: String, validateUserResponse: ValidateUserResponse ->
            val authData = AuthorizationHolder.instance
            authData.authorizationData.setActive(validateUserResponse.isExistingUser())
            authData.authorizationData.setKnownData(validateUserResponse.getKnownData())
            // Computed once so the first-name step and the later branch use the same check.
            val hasCountryCode = !StringUtils.isEmpty(AndroidUtils.getCountryCode(context))
            if (hasCountryCode && authData.authorizationData.getRegistrationChannel() == RegistrationChannel.GOOGLE) {
                val userEmail = validateUserResponse.getKnownData()?.email ?: ""
                // The first name is set to the known email, or to an empty string when known data
                // or email is null.
                authData.authorizationData.setFirstName(userEmail)
            }
            val company = LinkedInAccount.Company()
            val companyName = LinkedInAccount.CompanyName()
            companyName.companyName = validateUserResponse.companyName
            company.companyName = companyName
            authData.authorizationData.setCompany(company)
            // Branch order matters: an existing user logs in even if the response also marks them
            // deactivated.
            if (authData.authorizationData.isActive()) {
                viewModel.loginFromDataObject(context, authData.authorizationData)
            } else if (validateUserResponse.isDeactivatedUser()) {
                viewModel.setDeactivated(true)
            } else if (hasCountryCode && authData.authorizationData.getRegistrationChannel() == RegistrationChannel.GOOGLE) {
                // Navigation waits for the fetch result; a null result leaves the user on this
                // screen.
                viewModel.fetchSsoPymk(authData.authorizationData) { result ->
                    if (result != null) {
                        AuthorizationHolder.instance.authorizationData.setPymkResponse(result)
                        OnBoardingRouter.getNavigationUtilState(navigatorState)
                            .navigateAfterAuthorization(AuthorizationHolder.instance.authorizationData)
                    }
                }
            } else {
                OnBoardingRouter.getNavigationUtilState(navigatorState)
                    .navigateAfterAuthorization(authData.authorizationData)
            }
        }
    }
}
