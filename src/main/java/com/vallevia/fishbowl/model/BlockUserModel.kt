/*
 * Open, serializable body naming a user by internalUserId with an optional reason; both fields are
 * nullable and start as null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

open class BlockUserModel (
        @SerializedName("internalUserId")
        var internalUserId: String? = null,
        @SerializedName("reason")
        var reason: String? = null) : Serializable
