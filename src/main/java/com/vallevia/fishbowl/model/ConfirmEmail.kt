/*
 * Singleton onboarding step built by passing "confirm_email" to OnBoardingNavigation.
 */
package com.vallevia.fishbowl.model

object ConfirmEmail : OnBoardingNavigation("confirm_email")
