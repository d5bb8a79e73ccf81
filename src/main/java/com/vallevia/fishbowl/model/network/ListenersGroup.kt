package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.User

import ul.c_2

/**
 * Every field defaults to null, so a group may omit any of them; check profiles for null before
 * iterating.
 */
data class ListenersGroup(
        @field:c_2("numberOfTitles") val numberOfTitles: Int? = null,
        @field:c_2("titleName") val titleName: String? = null,
        @field:c_2("profiles") val profiles: List<User>? = null
)
