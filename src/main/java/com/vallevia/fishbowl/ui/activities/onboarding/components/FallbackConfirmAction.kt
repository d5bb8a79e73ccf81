/*
 * Runs the optional primary action when present, otherwise the required fallback, for confirm
 * handlers.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class FallbackConfirmAction(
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
