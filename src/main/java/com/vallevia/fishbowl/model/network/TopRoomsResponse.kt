/*
 * Gson model for the top-rooms ranking, holding the ranked rooms and the current room's position
 * among them, both nullable.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopRoomsResponse(
        @SerializedName("rooms")
        val rooms: List<TopRoomModel>?,
        @SerializedName("currentRoomPosition")
        val currentRoomPosition: Int?
): Serializable
