/*
 * One poll option as read by Gson: its id comes from the "_id" key, and totalVotes defaults to 0.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class PollPostAnswer(
    @SerializedName("_id")
    val optionId: String? = null,
    val text: String? = null,
    val color: String? = null,
    val didVote: Boolean? = null,
    val totalVotes: Int = 0
): Serializable
