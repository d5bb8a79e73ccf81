package com.vallevia.fishbowl.model

import java.io.Serializable
import serialization.JsonKey

/**
 * All fields except sessionHeartbeatInterval are nullable; that Int has no default, so it must
 * always be supplied.
 */
data class FirebaseParams(
        @JsonKey("token")
        val token: String?,
        @JsonKey("databaseUrl")
        val databaseUrl: String?,
        @JsonKey("apiKey")
        val apiKey: String?,
        @JsonKey("authDomain")
        val authDomain: String?,
        @JsonKey("storageBucket")
        val storageBucket: String?,
        @JsonKey("sessionId")
        val sessionId: String?,
        @JsonKey("sessionHeartbeatInterval")
        val sessionHeartbeatInterval: Int
): Serializable
