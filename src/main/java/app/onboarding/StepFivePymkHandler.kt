/*
 * Stores a loaded PymkResponse in the shared authorization data and then advances navigation with
 * that data.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import com.vallevia.fishbowl.model.PymkResponse

internal class StepFivePymkHandler(
    private val onBoardingState: MutableState<OnboardingNavigator>
) : (PymkResponse?) -> Unit {
    override fun invoke(response: PymkResponse?) { onPymkLoaded(response) }
    fun onPymkLoaded(response: PymkResponse?) {
        // A null response returns here, so nothing is stored and this callback does not navigate.
        val pymk = response ?: return
        val holder = AuthorizationHolder.instance
        holder.authorizationData.pymkResponse = pymk
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        state.navigateAfterAuthorization(holder.authorizationData)
    }
}
