/*
 * Singleton that hands the string "introduction" to the OnBoardingNavigation constructor.
 */
package com.vallevia.fishbowl.model

object Introduction : OnBoardingNavigation("introduction")
