/*
 * Gson model for a room's participants, renaming the JSON "participants" list and its count to
 * listeners.
 */
package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.ConvoUserModel
import com.google.gson.annotations.SerializedName

data class RoomListenersResponse(
        @SerializedName("countOfParticipants")
        val countOfListeners: Int? = null,
        @SerializedName("participants")
        val listeners: List<ConvoUserModel>? = null
)
