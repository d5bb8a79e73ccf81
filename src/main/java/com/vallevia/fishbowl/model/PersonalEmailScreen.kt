/*
 * Single onboarding navigation instance, passing the key personal_email_screen to
 * OnBoardingNavigation.
 */
package com.vallevia.fishbowl.model

object PersonalEmailScreen : OnBoardingNavigation("personal_email_screen")
