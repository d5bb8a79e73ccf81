/*
 * Onboarding destination built by passing the fixed string "email" upward.
 */
package com.vallevia.fishbowl.model

object Email : OnBoardingNavigation("email")
