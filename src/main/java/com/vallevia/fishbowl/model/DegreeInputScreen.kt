/*
 * Singleton OnBoardingNavigation destination built with the string degree_input_screen.
 */
package com.vallevia.fishbowl.model

object DegreeInputScreen : OnBoardingNavigation("degree_input_screen")
