/*
 * Pairs an industry id with a division, both required, under identically named JSON keys.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class IndustryRequestModel(
    @SerializedName("industryId") val industryId: String,
    @SerializedName("division") val division: String
): Serializable
