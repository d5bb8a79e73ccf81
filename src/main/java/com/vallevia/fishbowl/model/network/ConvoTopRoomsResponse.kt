package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.SelroVioModel
import com.google.gson.annotations.SerializedName

/**
 * Data model for Convo top rooms endpoint.
 *
 * @property topRooms list of historical rooms
 * @property upcomingRooms upcoming rooms
 * @property activeRooms currently active rooms
 * @property topics topics
 */
data class ConvoTopRoomsResponse(
        @SerializedName("topics")
        val topics: List<RoomTopic>,
        @SerializedName("historical")
        val topRooms: List<SelroVioModel>,
        @SerializedName("upcoming")
        val upcomingRooms: List<SelroVioModel>,
        @SerializedName("active")
        val activeRooms: List<SelroVioModel>
)
