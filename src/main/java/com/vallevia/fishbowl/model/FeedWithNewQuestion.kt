/*
 * Describes a feed by its JSON "_id" and name, with join-request settings and a room flag.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class FeedWithNewQuestion(
        @SerializedName("_id")
        val id: String?,
        val name: String?,
        val requestToJoinSettings: RequestToJoinSettingsRequest?,
        val roomEnabled: Boolean = false
)
