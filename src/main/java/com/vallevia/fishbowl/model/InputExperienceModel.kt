/*
 * Describes an input field through resource ids, plus its entered value and error.
 */
package com.vallevia.fishbowl.model

class InputExperienceModel(
	var iconResId: Int,
	var titleResId: Int,
	var hintResId: Int,
	var inputValue: String? = null,
	var errorMessageResId: Int?,
)
