/*
 * Groups user profiles under a title name, mapped from JSON.
 */
package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.User

import com.google.gson.annotations.SerializedName

data class ListenersGroup(
        @field:SerializedName("numberOfTitles") val numberOfTitles: Int? = null,
        @field:SerializedName("titleName") val titleName: String? = null,
        @field:SerializedName("profiles") val profiles: List<User>? = null
)
