/*
 * Runs the confirm-selection callback when present; only when it is null does it fall back to
 * onDismissOtherOption.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class OptionDialogFallbackAction(
    private val onConfirmSelectionOption: (() -> Unit)?,
    private val onDismissOtherOption: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onConfirmSelectionOption?.invoke() ?: onDismissOtherOption()
    }
}
