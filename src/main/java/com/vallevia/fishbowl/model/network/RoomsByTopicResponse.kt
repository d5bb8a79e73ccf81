/*
 * Gson model for rooms under a topic, mapping "countOfRooms" to roomCount and "rooms" to a mutable
 * ArrayList.
 */
package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.SelroVioModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RoomsByTopicResponse(
        @SerializedName("countOfRooms")
        val roomCount: Int,
        @SerializedName("rooms")
        val rooms: ArrayList<SelroVioModel>
)
