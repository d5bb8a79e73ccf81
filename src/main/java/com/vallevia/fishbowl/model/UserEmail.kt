/*
 * Serializable email entry that Gson maps from JSON, holding its "_id", the address, and primary
 * and work flags.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class UserEmail(
    @SerializedName("_id") var id: String,
    @SerializedName("email") var email: String,
    @SerializedName("primary") var isPrimary: Boolean,
    @SerializedName("work") var isWork: Boolean) : Serializable
