/*
 * Handles the registration result by advancing navigation with the shared authorization data.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import com.vallevia.fishbowl.model.User

internal class StepTwoUserHandler(
    private val onBoardingState: MutableState<OnboardingNavigator>
) : (User?) -> Unit {
    override fun invoke(user: User?) { onUserLoaded(user) }
    /**
     * The user value is not read, so a null user still leads to navigation.
     */
    fun onUserLoaded(user: User?) {
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        state.navigateAfterAuthorization(AuthorizationHolder.instance.authorizationData)
    }
}
