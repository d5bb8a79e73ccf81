/*
 * Gson-mapped, serializable pair of text and subject strings.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Both values are nullable and fixed once constructed.
 */
data class TextResponse(
    @SerializedName("text") val text: String?,
    @SerializedName("subject") val subject: String?,
): Serializable
