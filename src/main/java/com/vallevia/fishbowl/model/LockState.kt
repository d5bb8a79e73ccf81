/*
 * Gson-mapped lock details: a nullable list of report reasons and a subtype, which keeps its -1
 * initial value when the JSON has no "subtype".
 */
package com.vallevia.fishbowl.model

import app.types.ReportReason
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LockState : Serializable {
    @SerializedName("violations")
    var violations: List<ReportReason>? = null

    @SerializedName("subtype")
    var subType: Int = -1
}
