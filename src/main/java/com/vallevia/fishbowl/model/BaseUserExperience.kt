/*
 * Serializable base whose type is fixed at construction; id is mapped from JSON _id.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

open class BaseUserExperience(val type: Int) : Serializable {
    @SerializedName("_id")
    var id: String? = null
}
