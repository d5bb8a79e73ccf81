/*
 * Gson-mapped conversation event with raw string fields; type starts as "unknown" before any JSON
 * value is applied.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ConvoEventModel : Serializable {
    @SerializedName("createdOn")
    var createdOn: String? = null

    @SerializedName("from")
    var from: String? = null

    @SerializedName("type")
    val type: String = "unknown"
}
