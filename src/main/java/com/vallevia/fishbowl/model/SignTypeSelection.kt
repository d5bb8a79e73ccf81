/*
 * Declares a singleton OnBoardingNavigation entry keyed by "sign_type_selection".
 */
package com.vallevia.fishbowl.model

object SignTypeSelection : OnBoardingNavigation("sign_type_selection")
