/*
 * Wraps the list of PollPostAnswer entries in a mutable java.util.ArrayList.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList

data class PollVoteOptionResponse(
    val answers: ArrayList<PollPostAnswer>
): Serializable
