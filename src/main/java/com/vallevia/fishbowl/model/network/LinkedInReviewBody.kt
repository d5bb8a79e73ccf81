/*
 * Wraps one URL, sent under the JSON key lnUrl.
 */
package com.vallevia.fishbowl.model.network

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class LinkedInReviewBody(
    @field:SerializedName("lnUrl") val url: String
) : Serializable
