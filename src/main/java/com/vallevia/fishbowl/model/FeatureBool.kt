/*
 * Feature value holding a single boolean flag.
 */
package com.vallevia.fishbowl.model

data class FeatureBool(val value: Boolean) : FeatureData()
