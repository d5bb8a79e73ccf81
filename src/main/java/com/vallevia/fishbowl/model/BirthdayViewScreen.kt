/*
 * Singleton onboarding step that passes the string birthday_screen to OnBoardingNavigation.
 */
package com.vallevia.fishbowl.model

object BirthdayViewScreen : OnBoardingNavigation("birthday_screen")
