/*
 * Maps the Encryption mode integer onto Agora's EncryptionMode enum for the RTC engine.
 */
@file:JvmName("EncryptionKt")

package com.vallevia.fishbowl.model

/**
 * Only values 1 through 5 map to a mode; 0, negatives and anything above 5 return null.
 */
fun Encryption.agoraEncryptionMode(): io.agora.rtc.internal.EncryptionConfig.EncryptionMode? = when (mode) {
    1 -> io.agora.rtc.internal.EncryptionConfig.EncryptionMode.AES_128_XTS
    2 -> io.agora.rtc.internal.EncryptionConfig.EncryptionMode.AES_128_ECB
    3 -> io.agora.rtc.internal.EncryptionConfig.EncryptionMode.AES_256_XTS
    4 -> io.agora.rtc.internal.EncryptionConfig.EncryptionMode.SM4_128_ECB
    5 -> io.agora.rtc.internal.EncryptionConfig.EncryptionMode.MODE_END
    else -> null
}
