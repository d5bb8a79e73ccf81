/*
 * Gson-mapped company search result with a name and icon URL, both nullable and null by default.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase
import com.google.gson.annotations.SerializedName

class CompanySearchModel(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("iconUrl")
    var iconUrl: String? = null
) : SerializableBase()
