/*
 * Whether the soft keyboard is judged open or closed.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

enum class KeyboardState {
    Opened,
    Closed,
}
