/*
 * Binds true to a Boolean option callback, giving a no-argument click handler.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class TrueSelectionAction(
    private val onOption: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onOption(true)
    }
}
