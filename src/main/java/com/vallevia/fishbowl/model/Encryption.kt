package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param mode Refer to [agoraEncryptionMode] for proper conversion of this value.
 */
data class Encryption(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("key") val key: String?,
    @SerializedName("mode") val mode: Int,
) : Serializable
