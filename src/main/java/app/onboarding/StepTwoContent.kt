/*
 * Renders step two with showGenderScreen, wiring in a StepTwoSubmit callback that saves the
 * entered value and registers the user.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepTwoContent(
    private val viewModel: RegistrationViewModel,
    private val onBoardingState: MutableState<OnboardingNavigator>
) {
    @Composable
    fun render(it: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        showGenderScreen(viewModel, profile, StepTwoSubmit(viewModel, onBoardingState))
    }
}
