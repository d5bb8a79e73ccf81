/*
 * Clears firstName on the shared authorization data, then asks the navigator from navState to
 * route onward from that same, now changed object.
 */
package app.onboarding

import androidx.compose.runtime.MutableState

internal class ClearIdentityCallback(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function0<Unit> {
    override fun invoke() {
        val authorizationHolder = AuthorizationHolder.instance
        authorizationHolder.authorizationData.apply {
            firstName = null
        }
        OnBoardingRouter.getNavigationUtilState(navState).navigateAfterAuthorization(authorizationHolder.authorizationData)
    }
}
