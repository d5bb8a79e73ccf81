package com.vallevia.fishbowl.model

import java.io.Serializable

import json.SerializedName

/**
 * Both fields are nullable, so a response missing text or subject still parses.
 */
data class TextResponse(
    @SerializedName("text") val text: String?,
    @SerializedName("subject") val subject: String?,
): Serializable
