/*
 * Distinguishes the two contexts for phone-number input: onboarding and phone editing.
 */
package com.vallevia.fishbowl.model

enum class MobileInputFlow {
    ONBOARDING, EDIT_PHONE
}
