/*
 * Receives the loaded degree list, keeps only entries with a non-empty name, stores them as the
 * profile's experiences and then advances navigation.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import education.Degree

internal class StepEightGroupsHandler(
    private val onBoardingState: MutableState<OnboardingNavigator>
) : (ArrayList<Degree>) -> Unit {
    override fun invoke(response: ArrayList<Degree>) { onGroupsLoaded(response) }
    fun onGroupsLoaded(response: ArrayList<Degree>) {
        val profile = AuthorizationHolder.instance.authorizationData
        val filtered = ArrayList<Degree>()
        // For example, names "Math", "" and null leave only the "Math" entry, and an empty
        // response stores an empty list.
        for (degree in response) {
            if (!degree.name.isNullOrEmpty()) filtered.add(degree)
        }
        profile.experiences = filtered
        val state = OnBoardingRouter.getNavigationUtilState(onBoardingState)
        state.navigateAfterAuthorization(AuthorizationHolder.instance.authorizationData)
    }
}
