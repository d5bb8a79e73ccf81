/*
 * Wraps an optional confirm callback as a function that does nothing when the callback is null.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class ConfirmCallbackAction(
    private val onConfirm: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        onConfirm?.invoke()
    }
}
