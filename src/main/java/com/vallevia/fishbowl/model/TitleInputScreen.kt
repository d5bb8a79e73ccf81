/*
 * Declares the onboarding navigation destination reached by route title_input_screen.
 */
package com.vallevia.fishbowl.model

object TitleInputScreen : OnBoardingNavigation(
	route = "title_input_screen"
)
