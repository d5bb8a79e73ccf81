/*
 * Adapts the retry callback to a no-argument function that simply invokes it.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class ConnectionRetryAction(
    private val onTryAgain: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onTryAgain()
    }
}
