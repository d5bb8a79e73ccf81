/*
 * Pairs string resource ids for a tip's title and description.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.StringRes

/**
 * Both ids default to -1 when not given.
 */
data class TipModel(
	@StringRes val tipTitle: Int = -1,
	@StringRes val tipDescription: Int = -1
)
