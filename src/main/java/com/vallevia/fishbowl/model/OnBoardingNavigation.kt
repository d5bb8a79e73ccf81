/*
 * Sealed base class; each subclass must pass a route string.
 */
package com.vallevia.fishbowl.model

sealed class OnBoardingNavigation(val route: String)
