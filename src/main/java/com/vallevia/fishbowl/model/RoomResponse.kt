/*
 * Holds a room-list response: Gson fills countOfRooms from its own key and convoRooms from the
 * rooms key, which may be null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class RoomResponse(
        @SerializedName("countOfRooms")
        val countOfRooms: Int,
        @SerializedName("rooms")
        val convoRooms: ArrayList<SelroVioModel>? = null
) : Serializable
