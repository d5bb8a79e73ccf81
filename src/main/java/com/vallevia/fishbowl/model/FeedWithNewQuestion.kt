package com.vallevia.fishbowl.model

import serialization.JsonKey

/**
 * Only id has an explicit JsonKey here; roomEnabled is false when not given.
 */
data class FeedWithNewQuestion(
        @JsonKey("_id")
        val id: String?,
        val name: String?,
        val requestToJoinSettings: RequestToJoinSettingsRequest?,
        val roomEnabled: Boolean = false
)
