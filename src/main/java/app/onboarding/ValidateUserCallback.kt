/*
 * Applies a user-validation response to the shared authorization data, then picks the next step.
 * It copies the active flag, known names and company from the response, keeping previously known
 * names when the response lacks them. It then either logs in, marks the user deactivated, or
 * fetches PYMK data through the SSO or the verification path, whose callbacks navigate onward.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import com.vallevia.fishbowl.model.LinkedInAccount
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import app.support.AndroidUtils

internal class ValidateUserCallback(
    private
    val viewModel: RegistrationViewModel,
    private
    val context: Context,
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function2<String?, ValidateUserResponse, Unit> {
    override fun invoke(verificationCode: String?, validateUserResponse: ValidateUserResponse) {
        val authData = AuthorizationHolder.instance
        authData.authorizationData.isActive = validateUserResponse.isExistingUser
        // The verification code, which may be null, is stored in the lastName field.
        authData.authorizationData.lastName = verificationCode

        // Captured before knownData is replaced below, since that assignment would otherwise lose
        // them.
        val prevFirstName = authData.authorizationData.knownData?.firstName
        val prevLastName = authData.authorizationData.knownData?.lastName
        authData.authorizationData.apply {
            knownData = validateUserResponse.knownData
            bio = validateUserResponse.knownData?.firstName
            headline = validateUserResponse.knownData?.lastName
            // Keep the names known before when the response brings none
            if (authData.authorizationData.knownData?.firstName.isNullOrEmpty() && !prevFirstName.isNullOrEmpty()) {
                authData.authorizationData.knownData?.firstName = prevFirstName
            }
            if (authData.authorizationData.knownData?.lastName.isNullOrEmpty() && !prevLastName.isNullOrEmpty()) {
                authData.authorizationData.knownData?.lastName = prevLastName
            }
            // The company name is wrapped in new Company and CompanyName objects, replacing any
            // company set before.
            company = LinkedInAccount.Company().apply {
                companyName = LinkedInAccount.CompanyName().apply {
                    companyName = validateUserResponse.companyName
                }
            }
        }
        // Only an active user can have the channel switched to EMAIL here.
        if (authData.authorizationData.isActive && (validateUserResponse.isExistingUser || authData.authorizationData.isNew || authData.authorizationData.isHidden)) {
            authData.authorizationData.registrationChannel = RegistrationChannel.EMAIL
        }

        // The branches are exclusive and checked in order: an active user logs in, a deactivated
        // one is flagged, and otherwise the registration channel decides which PYMK fetch runs.
        if (authData.authorizationData.isActive) {
            viewModel.loginFromDataObject(this.context, authData.authorizationData)
        } else if (validateUserResponse.isDeactivatedUser) {
            viewModel.setDeactivated(true)
        } else if (AndroidUtils.isSocialChannel(authData.authorizationData.registrationChannel)) {
            viewModel.fetchSsoPymk(
                authData.authorizationData,
                PymkSuccessCallback(navState)
            )
        } else viewModel.fetchCompanyPymkByVerification(
            authData.authorizationData,
            PymkFailureCallback(navState)
        )
    }
}
