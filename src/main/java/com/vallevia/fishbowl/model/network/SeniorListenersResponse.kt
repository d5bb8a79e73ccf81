/*
 * Gson model wrapping the JSON "groups" array as a nullable list of listener groups.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName

data class SeniorListenersResponse(
        @SerializedName("groups")
        val listenersGroups: List<ListenersGroup>? = null
)
