/*
 * Serializable bowl name and description that Gson maps from the JSON keys name and description.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class BowlInformation(@SerializedName("name") var bowlName: String? = null,
                           @SerializedName("description") var bowlDescription: String? = null) : Serializable
