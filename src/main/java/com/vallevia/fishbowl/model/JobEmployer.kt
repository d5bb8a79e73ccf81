/*
 * Holds an employer's id, optional name and logo URL, the last read from JSON key squareLogoUrl.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class JobEmployer(val id: Long, val name: String? = null, @field:SerializedName("squareLogoUrl")  val logoUrl: String? = null)
    : Serializable
