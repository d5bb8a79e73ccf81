/*
 * Handles the result of fetchSsoPymk. A non-null response is saved as pymkResponse on the shared
 * authorization data before navigating onward; with null, nothing is stored and no navigation is
 * requested.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import com.vallevia.fishbowl.model.PymkResponse

internal class PymkSuccessCallback(
    private
    val navState: MutableState<OnboardingNavigator>,
) : Function1<PymkResponse?, Unit> {
    override fun invoke(res: PymkResponse?) {
        res?.let {
            val authData = AuthorizationHolder.instance
            authData.authorizationData.pymkResponse = res
            OnBoardingRouter.getNavigationUtilState(navState).navigateAfterAuthorization(authData.authorizationData)
        }
    }
}
