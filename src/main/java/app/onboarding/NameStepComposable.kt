/*
 * Shows the medicine NPI screen and, on completion, moves name values out of the shared profile's
 * headline and bio fields into its known data, then navigates on.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class NameStepComposable(
    private val state: MutableState<OnboardingNavigator>,
) {
    @Composable
    fun nameStep(entry: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        val navigator = OnBoardingRouter.getNavigationUtilState(state)
        OnBoardingRouter.showMedicineNpiScreen(
            profile,
            navigator,
        ) {
            val authData = AuthorizationHolder.instance.authorizationData
            // The headline becomes the last name and the bio the first name, and both lines throw
            // if known data is null; the two source fields are cleared afterwards.
            authData.getKnownData()!!.lastName = authData.getHeadline()
            authData.getKnownData()!!.firstName = authData.getBio()
            authData.setBio("")
            authData.setHeadline("")
            OnBoardingRouter.getNavigationUtilState(state)
                .navigateAfterAuthorization(AuthorizationHolder.instance.authorizationData)
        }
    }
}
