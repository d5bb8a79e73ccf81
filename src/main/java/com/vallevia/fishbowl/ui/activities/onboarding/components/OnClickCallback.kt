/*
 * Wraps a required click handler as a named method so it can be passed as a reference.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

internal class OnClickCallback(private val onClick: () -> Unit) {
    fun invokeClick() {
        onClick()
    }
}
