package com.vallevia.fishbowl.model

import ul.c_2
import java.io.Serializable

/**
 * @param mode Refer to [agoraEncryptionMode] for proper conversion of this value.
 */
data class Encryption(
    @c_2("enabled") val enabled: Boolean,
    @c_2("key") val key: String?,
    @c_2("mode") val mode: Int,
) : Serializable
