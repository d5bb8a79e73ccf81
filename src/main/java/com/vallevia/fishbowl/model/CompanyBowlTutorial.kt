/*
 * Holds four Int values for one tutorial page's title, description and images.
 */
package com.vallevia.fishbowl.model

data class CompanyBowlTutorial(
    val title: Int,
    val description: Int,
    val tutorialImage: Int,
    val bottomWaveImage: Int
)
