/*
 * Holds the connection and session settings that Gson reads from JSON, each field keyed by its own
 * name. Every field but the heartbeat interval may be null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FirebaseParams(
        @SerializedName("token")
        val token: String?,
        @SerializedName("databaseUrl")
        val databaseUrl: String?,
        @SerializedName("apiKey")
        val apiKey: String?,
        @SerializedName("authDomain")
        val authDomain: String?,
        @SerializedName("storageBucket")
        val storageBucket: String?,
        @SerializedName("sessionId")
        val sessionId: String?,
        @SerializedName("sessionHeartbeatInterval")
        val sessionHeartbeatInterval: Int
): Serializable
