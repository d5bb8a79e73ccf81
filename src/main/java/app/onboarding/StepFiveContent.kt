/*
 * Renders step five through ConfirmEmailRouter, passing the shared profile, the caller's input
 * state and a StepFiveCheck that decides the next step.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class StepFiveContent(
    private val viewModel: RegistrationViewModel,
    private val inputState: MutableState<String>,
    private val onBoardingState: MutableState<OnboardingNavigator>
) {
    @Composable
    fun render(it: NavBackStackEntry) {
        val profile = AuthorizationHolder.instance.authorizationData
        ConfirmEmailRouter(viewModel, profile, inputState, StepFiveCheck(viewModel, onBoardingState))
    }
}
