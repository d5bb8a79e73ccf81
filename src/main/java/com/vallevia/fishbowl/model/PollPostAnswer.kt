package com.vallevia.fishbowl.model

import java.io.Serializable

import ul.c_2

data class PollPostAnswer(
    @c_2("_id")
    val optionId: String? = null,
    val text: String? = null,
    val color: String? = null,
    val didVote: Boolean? = null,
    val totalVotes: Int = 0
): Serializable
