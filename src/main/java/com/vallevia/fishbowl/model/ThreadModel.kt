/*
 * Open, Gson-mapped, serializable descriptor of a thread by feed, source content, sign type and
 * user.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null; sourceContentType and signType are plain nullable Ints, so no
 * code range is checked.
 */
open class ThreadModel(
        @SerializedName("feedId") var feedId: String? = null,
        @SerializedName("sourceContentId") var sourceContentId: String? = null,
        @SerializedName("sourceContentType") var sourceContentType: Int? = null,
        @SerializedName("signType") var signType: Int? = null,
        @SerializedName("userId") var userId: String? = null
) : Serializable
