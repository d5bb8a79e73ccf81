/*
 * Wraps a single BowlsType value as an immutable data class.
 */
package com.vallevia.fishbowl.model

data class SeeAllModel(val bowlsType: BowlsType)
