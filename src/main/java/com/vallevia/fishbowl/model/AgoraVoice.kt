/*
 * Holds voice session settings that Gson fills from the JSON keys named in each SerializedName. It
 * is Serializable, so it can be passed whole; uid and the two volume integers are non-null.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AgoraVoice(
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("encryption")
    val encryption: Encryption?,
    @SerializedName("expires")
    val expires: AppDate?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("volumeCheckInterval")
    val volumeCheckInterval: Int,
    @SerializedName("volumeSmoothing")
    val volumeSmoothing: Int
) : Serializable {
}
