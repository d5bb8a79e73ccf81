/*
 * Carries a single integer value as one variant of FeatureData.
 */
package com.vallevia.fishbowl.model

data class FeatureNumber(
        val number: Int
) : FeatureData()
