/*
 * Wraps a no-argument callback as a Function0, and invoke simply forwards to it.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class ActionCallbackLambda(
    private val callback: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
