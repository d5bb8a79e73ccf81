/*
 * Singleton OnBoardingNavigation destination built with the string select_industry_screen.
 */
package com.vallevia.fishbowl.model

object DivisionScreen : OnBoardingNavigation("select_industry_screen")
