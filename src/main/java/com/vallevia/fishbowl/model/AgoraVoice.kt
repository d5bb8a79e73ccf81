package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import ul.c_2

/**
 * Holds the voice session settings. Only uid and the two volume values are non-null.
 */
data class AgoraVoice(
    @c_2("appId")
    val appId: String?,
    @c_2("encryption")
    val encryption: Encryption?,
    @c_2("expires")
    val expires: AppDate?,
    @c_2("token")
    val token: String?,
    @c_2("uid")
    val uid: Long,
    @c_2("volumeCheckInterval")
    val volumeCheckInterval: Int,
    @c_2("volumeSmoothing")
    val volumeSmoothing: Int
) : Serializable {
}
