/*
 * Stores the submitted string as displayName and then registers the user. StepTwoUserHandler
 * navigates when registration returns.
 */
package app.onboarding

import androidx.compose.runtime.MutableState

internal class StepTwoSubmit(
    private val viewModel: RegistrationViewModel,
    private val onBoardingState: MutableState<OnboardingNavigator>
) : (String) -> Unit {
    override fun invoke(value: String) { submitValue(value) }
    fun submitValue(value: String) {
        val holder = AuthorizationHolder.instance
        // Set first, so the data passed to registerUser already holds the new value.
        holder.authorizationData.displayName = value
        viewModel.registerUser(holder.authorizationData, StepTwoUserHandler(onBoardingState))
    }
}
