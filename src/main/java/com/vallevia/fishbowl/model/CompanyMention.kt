package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents a company mention object from json server response
 */
class CompanyMention(
    @SerializedName("name")
    var companyName: String? = null,
    @SerializedName("aliasId")
    var aliasId: String,
    @SerializedName("iconUrl")
    var iconUrl: String? = null
) : Serializable
