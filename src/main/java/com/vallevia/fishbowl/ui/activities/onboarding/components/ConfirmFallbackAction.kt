/*
 * Runs the dismiss callback when present; only when it is null does it fall back to onConfirm, so
 * the two never both run.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class ConfirmFallbackAction(
    private val onDismiss: (() -> Unit)?,
    private val onConfirm: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onDismiss?.invoke() ?: onConfirm()
    }
}
