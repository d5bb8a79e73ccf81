/*
 * OnBoardingNavigation singleton for "pymk_screen", with a response argument key.
 */
package com.vallevia.fishbowl.model

object PymkScreen : OnBoardingNavigation("pymk_screen") {
    const val PYMK_RESPONSE_ARGUMENT = "pymk_response"
}
