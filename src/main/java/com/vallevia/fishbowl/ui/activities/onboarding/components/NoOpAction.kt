/*
 * A function that does nothing, with one shared instance kept for reuse.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class NoOpAction : Function0<Unit> {
    override fun invoke() {
        // no-op
    }

    companion object {
        val INSTANCE = NoOpAction()
    }
}
