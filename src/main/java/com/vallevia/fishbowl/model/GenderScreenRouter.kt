/*
 * Singleton onboarding navigation target bound to the route "gender_screen".
 */
package com.vallevia.fishbowl.model

object GenderScreenRouter: OnBoardingNavigation(route = "gender_screen")
