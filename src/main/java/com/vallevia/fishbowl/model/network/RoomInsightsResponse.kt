/*
 * Gson model for a room's insights: top titles, joined and peak listener totals, and a nested
 * top-rooms ranking, all nullable.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoomInsightsResponse(
        @SerializedName("topTitles")
        val titles: List<TopTitleResponse>?,
        @SerializedName("totalJoined")
        val totalJoined: Int?,
        @SerializedName("peakListeners")
        val peakListeners: Int?,
        @SerializedName("topRooms")
        val topRooms: TopRoomsResponse?
): Serializable
