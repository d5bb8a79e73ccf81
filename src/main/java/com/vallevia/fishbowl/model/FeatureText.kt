/*
 * Carries a single text string as one variant of FeatureData.
 */
package com.vallevia.fishbowl.model

data class FeatureText(
        val text: String
) : FeatureData()
