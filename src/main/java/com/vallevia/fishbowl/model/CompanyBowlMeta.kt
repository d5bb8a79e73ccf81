package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents the structure of a bowl
 */
data class CompanyBowlMeta(
    @SerializedName("name") val name: String? = null,
    @SerializedName("number") val number: String? = null,
    @SerializedName("link") val link: String? = null
) : Serializable
