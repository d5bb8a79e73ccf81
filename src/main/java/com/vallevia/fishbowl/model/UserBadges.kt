package com.vallevia.fishbowl.model

import java.io.Serializable

import ul.c_2

/**
 * Fields are mutable with defaults so deserialization can fill them; a missing badgeType becomes
 * NEW_MEMBER and all flags false.
 */
data class UserBadges (
    @c_2("_id") var id: String? = null,
    @c_2("userId") var userId: String? = null,
    @c_2("feedId") var feedId: String? = null,
    @c_2("badgeType") var badgeType: BadgeTypeEnum = BadgeTypeEnum.NEW_MEMBER,
    @c_2("newBadge") var newBadge: Boolean = false,
    @c_2("active") var active: Boolean = false,
    @c_2("visibleForEveryone") var visibleForEveryone: Boolean = false
) : Serializable
