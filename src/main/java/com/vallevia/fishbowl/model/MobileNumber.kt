/*
 * Defines a singleton onboarding navigation object built with the string "mobile_number".
 */
package com.vallevia.fishbowl.model

object MobileNumber : OnBoardingNavigation("mobile_number")
