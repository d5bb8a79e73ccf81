/*
 * Handles the result of fetchCompanyPymkByVerification. A non-null response is stored as
 * pymkResponse on the shared authorization data and navigation proceeds from it; a null response
 * is ignored and no navigation is requested.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import com.vallevia.fishbowl.model.PymkResponse

internal class PymkFailureCallback(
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
