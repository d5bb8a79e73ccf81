/*
 * Bundles three Int ids for an image, title and subtitle.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class NewFeatureModel(
	val imageResId: Int,
	val titleRes: Int,
	val subTitleRes: Int,
) : Serializable
