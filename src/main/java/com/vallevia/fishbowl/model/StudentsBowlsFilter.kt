/*
 * Gson-mapped, serializable filter entry whose id comes from the JSON field "_id"; any field may
 * be null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class StudentsBowlsFilter(
    @SerializedName("_id") var id: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("iconUrl") var iconUrl: String?,
) : Serializable
