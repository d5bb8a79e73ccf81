/*
 * Id and name read from JSON keys of the same names, both nullable; as a plain class it compares
 * by identity, not value.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PendingProfessionalTitle (
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null
) : Serializable
