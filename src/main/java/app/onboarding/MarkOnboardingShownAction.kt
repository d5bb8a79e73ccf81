/*
 * Supplies a no-argument action that sets the shared profile's fetching flag to true.
 */
package app.onboarding

internal object MarkOnboardingShownAction : () -> Unit {
    private fun markOnboardingShown() {
        AuthorizationHolder.instance.authorizationData.setFetching(true)
    }

    override fun invoke() {
        markOnboardingShown()
    }
}
