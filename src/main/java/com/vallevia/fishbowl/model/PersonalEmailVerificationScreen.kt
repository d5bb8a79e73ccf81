/*
 * Single onboarding navigation instance, passing the key personal_email_verification_screen to
 * OnBoardingNavigation.
 */
package com.vallevia.fishbowl.model

object PersonalEmailVerificationScreen : OnBoardingNavigation("personal_email_verification_screen")
