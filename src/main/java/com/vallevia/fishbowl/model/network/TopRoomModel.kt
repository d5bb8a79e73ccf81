/*
 * Gson model for one ranked room: id, topic, icon settings, background colors and listener count,
 * all nullable with null defaults.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopRoomModel(
        @SerializedName("_id")
        val id: String? = null,
        @SerializedName("topic")
        val topic: String? = null,
        @SerializedName("defaultIcon")
        val defaultIcon: Boolean? = null,
        @SerializedName("color")
        val roomBackground: RoomBackground? = null,
        @SerializedName("numberOfListeners")
        val numberOfListeners: Int? = null,
        @SerializedName("iconUrl")
        var iconUrl: String? = null
) : Serializable
