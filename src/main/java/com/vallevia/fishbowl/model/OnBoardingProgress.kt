/*
 * Holds industry, profile and bio progress, each starting at zero.
 */
package com.vallevia.fishbowl.model

data class OnBoardingProgress(
	val industryProgress: Float = 0f,
	val profileProgress: Float = 0f,
	val bioProgress: Float = 0f,
)
