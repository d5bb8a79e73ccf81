/*
 * Holds gradient color strings and an icon color parsed from JSON by Gson, and converts the
 * gradient strings to Android color ints on demand.
 */
package com.vallevia.fishbowl.model.network

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoomBackground(
        @SerializedName("from")
        val from: String? = null,
        @SerializedName("to")
        val to: String? = null,
        @SerializedName("fishIconColor")
        val iconColor: String? = null
) : Serializable {

    fun fromColor(): Int? {
        return try {
            // A "#" is prefixed, so values are expected as bare hex; a null or malformed value
            // makes parseColor throw, and that gives null.
            Color.parseColor("#${from}")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun toColor(): Int? {
        return try {
            Color.parseColor("#${to}")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

}
