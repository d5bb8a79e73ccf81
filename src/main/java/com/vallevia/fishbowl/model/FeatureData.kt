/*
 * Sealed base for feature values, such as FeatureArray and FeatureBool.
 */
package com.vallevia.fishbowl.model

sealed class FeatureData
