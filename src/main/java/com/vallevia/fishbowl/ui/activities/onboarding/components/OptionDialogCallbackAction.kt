/*
 * Invokes the optional dismiss-request callback when present; a null callback makes it do nothing.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class OptionDialogCallbackAction(
    private val onDismissRequest: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        onDismissRequest?.invoke()
    }
}
