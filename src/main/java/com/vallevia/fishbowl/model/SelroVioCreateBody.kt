/*
 * Request body for creating a room in a feed. Only feedId and topic must be passed. The
 * description defaults to an empty string, and each of the three id lists defaults to a new empty
 * ArrayList for every instance.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SelroVioCreateBody(
        @SerializedName("feedId")
        val feedId: String,
        @SerializedName("topic")
        val topic: String,
        @SerializedName("topicDescription")
        val topicDescription: String = "",
        @SerializedName("invites")
        val invites: ArrayList<String> = ArrayList<String>(),
        @SerializedName("moderators")
        val moderators: ArrayList<String> = ArrayList<String>(),
        @SerializedName("participants")
        val participants: ArrayList<String> = ArrayList<String>(),
) : Serializable
