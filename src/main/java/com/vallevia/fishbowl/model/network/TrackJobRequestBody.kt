/*
 * Wraps the tracking URL parameters, which Gson sends under the nativeJobViewUrlParams key.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrackJobRequestBody(
    @SerializedName("nativeJobViewUrlParams")
    val trackingUrlParams: String
) : Serializable
