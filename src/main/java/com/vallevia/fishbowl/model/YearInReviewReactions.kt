/*
 * Pairs reaction counters with a love score; by default the counters are null and the score is
 * zero.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase

data class YearInReviewReactions(
    val reactions: ReactionCounters? = null,
    val loveScore: Int = 0
) : SerializableBase()
