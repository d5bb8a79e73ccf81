/*
 * Holds the keyboard state with the root view height and uncovered bottom height.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

data class KeyboardInfo(
    val state: KeyboardState,
    val screenHeight: Int = 0,
    val keyboardHeight: Int = 0
)
