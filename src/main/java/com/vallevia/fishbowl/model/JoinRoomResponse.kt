/*
 * Gson-mapped join-room reply in which the JSON key "firebase" fills firebaseParams. Every field
 * is nullable, so keys absent from the JSON leave null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class JoinRoomResponse(
    @SerializedName(value = "_id") val _id: String?,
    @SerializedName(value = "agoraVoice") val agoraVoice: AgoraVoice?,
    @SerializedName(value = "firebase") val firebaseParams: FirebaseParams?,
    @SerializedName(value = "isModerator") val isModerator: Boolean?,
    @SerializedName(value = "lastHistoricalRoom") val lastHistoricalRoom: String?
) : Serializable
