package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName

/**
 * Outgoing request with an answer.
 *
 * @property answer user answer
 */
data class AnswerRequest (
    @SerializedName("answer")
    val answer: String? = null
)
