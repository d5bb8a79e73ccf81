/*
 * Callback that ignores the loaded user it receives and navigates on from the shared profile in
 * AuthorizationHolder, using the navigator from the supplied state.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import com.vallevia.fishbowl.model.User

internal class UserLoadedCallback(
    private val state: MutableState<OnboardingNavigator>,
) : (User) -> Unit {
    override fun invoke(user: User) {
        onUserLoaded(user)
    }

    private fun onUserLoaded(user: User) {
        OnBoardingRouter.getNavigationUtilState(state)
            .navigateAfterAuthorization(AuthorizationHolder.instance.authorizationData)
    }
}
