/*
 * Renders the step-eight screen, passing as its result callback a StepEightCheck bound to the same
 * view model and navigator state.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepEightContent(
    private val viewModel: RegistrationViewModel,
    private val onBoardingState: MutableState<OnboardingNavigator>
) {
    @Composable
    fun render(it: NavBackStackEntry) {
        showStudentValuePropScreen(StepEightCheck(viewModel, onBoardingState))
    }
}
