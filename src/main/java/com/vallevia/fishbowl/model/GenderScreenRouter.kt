package com.vallevia.fishbowl.model

/**
 * Onboarding destination identified by the fixed route "gender_screen".
 */
object GenderScreenRouter: OnBoardingNavigation(onBoardingRoute = "gender_screen")
