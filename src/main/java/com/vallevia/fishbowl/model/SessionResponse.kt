/*
 * Gson target for a session payload that bundles the user, notification count, feature flags,
 * thread configuration, lock state, rooms and a feed with a new question. Every property is
 * nullable, so a key missing from the JSON leaves that property null, and callers must check each
 * one before use.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.NotificationsCountResponse
import com.vallevia.fishbowl.model.network.iFishbowlUserAPI.FeatureFlagsResponse
import com.vallevia.fishbowl.model.realm.ThreadConfiguration
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SessionResponse(
    @SerializedName("user") val user: User?,
    @SerializedName("notificationsCount") val notificationsCount: NotificationsCountResponse?,
    @SerializedName("featureFlags") val featureFlags: List<FeatureFlagsResponse>?,
    @SerializedName("threadsConfiguration") val threadsConfiguration: ThreadConfiguration?,
    @SerializedName("lockState") val lockState: LockState?,
    @SerializedName("rooms") val rooms: JoinRoomResponse?,
    @SerializedName("feedWithNewQuestion") val feedWithNewQuestion: FeedWithNewQuestion?,
) : Serializable
