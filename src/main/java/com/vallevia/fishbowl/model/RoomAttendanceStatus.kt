/*
 * Lists the attendance states of a room, and ties each one to a string resource for display; Gson
 * maps the lowercase JSON values to these constants.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.R

import com.google.gson.annotations.SerializedName

enum class RoomAttendanceStatus(private val stringRes: Int) {
    @SerializedName("new")
    NEW(R.string._new),
    @SerializedName("attended")
    ATTENDED(R.string.attended),
    @SerializedName("listened")
    LISTENED(R.string.listened);

    fun getStringRes(): Int {
        return stringRes
    }
}
