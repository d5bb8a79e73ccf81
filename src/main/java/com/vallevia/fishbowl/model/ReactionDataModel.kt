/*
 * Immutable pairing of a reaction type with its counter value.
 */
package com.vallevia.fishbowl.model

data class ReactionDataModel(
    val type: ReactionType,
    val counter: Int
)
