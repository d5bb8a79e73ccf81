/*
 * Serializable school record whose id, name and icon URL all default to null and map to same-named
 * JSON keys.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class School(@SerializedName("id") var id: String? = null, @SerializedName("name") var name: String? = null, @SerializedName("iconUrl") var iconUrl: String? = null) : Serializable
