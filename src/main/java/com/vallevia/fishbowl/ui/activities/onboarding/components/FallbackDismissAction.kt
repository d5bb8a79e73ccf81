/*
 * Runs the optional primary action when present, otherwise the required fallback, for dismiss
 * handlers.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class FallbackDismissAction(
    private val primary: (() -> Unit)?,
    private val fallback: () -> Unit
) {
    fun invokeWithFallback() {
        if (primary != null) {
            primary.invoke()
        } else {
            fallback()
        }
    }
}
