/*
 * Wraps an optional click handler; invoking it does nothing when the handler is null.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class NullSafeClickAction(private val onClick: (() -> Unit)?) {
    fun invokeIfPresent() {
        onClick?.invoke()
    }
}
