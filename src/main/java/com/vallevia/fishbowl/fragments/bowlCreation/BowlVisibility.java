package com.vallevia.fishbowl.fragments.bowlCreation;

/**
 * Whether a new bowl can be found by other professionals or only by those invited.
 */
public enum BowlVisibility {
	PUBLIC,
	PRIVATE
}
