/*
 * Holds one badge record that Gson maps from JSON, including the "_id" key; because every property
 * has a default, absent keys leave the badge type as NEW_MEMBER and all three flags false.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class UserBadges (
    @SerializedName("_id") var id: String? = null,
    @SerializedName("userId") var userId: String? = null,
    @SerializedName("feedId") var feedId: String? = null,
    @SerializedName("badgeType") var badgeType: BadgeTypeEnum = BadgeTypeEnum.NEW_MEMBER,
    @SerializedName("newBadge") var newBadge: Boolean = false,
    @SerializedName("active") var active: Boolean = false,
    @SerializedName("visibleForEveryone") var visibleForEveryone: Boolean = false
) : Serializable
