/*
 * Optional post id and time range, sent or read by Gson under the same JSON names.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class PinnedPostsRequest (
    @SerializedName("postId")
    val postId: String? = null,
    @SerializedName("timeRange")
    val timeRange: String? = null
) : Serializable
