/*
 * Serializable body carrying the single, non-null option id of a poll vote.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class PollVoteBody(
    val optionId: String
): Serializable
