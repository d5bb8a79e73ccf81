/*
 * Gson-mapped, Serializable company record. Its id and name properties read the JSON keys _id and
 * name.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each property is mutable and defaults to null or zero, so the class can be built with no
 * arguments.
 */
open class BowlCompany(@SerializedName("_id") var id: String? = null,
                       @SerializedName("name") var companyName: String? = null,
                       @SerializedName("aliasId") var aliasId: String? = null,
                       @SerializedName("total") var total: Int = 0,
                       @SerializedName("iconUrl") var iconUrl: String? = null) : Serializable
