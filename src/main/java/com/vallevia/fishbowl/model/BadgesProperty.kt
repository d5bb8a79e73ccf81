/*
 * Immutable pair of a bowl id and a badge name.
 */
package com.vallevia.fishbowl.model

data class BadgesProperty(val bowlId: String, val badgeName: String)
