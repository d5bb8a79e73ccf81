/*
 * Hands every back press the dispatcher delivers to the onBack lambda, starting enabled or
 * disabled as passed in.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.activity.OnBackPressedCallback

class BackHandlerCallback(
    enabled: Boolean,
    private val onBack: () -> Unit
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        onBack()
    }
}
