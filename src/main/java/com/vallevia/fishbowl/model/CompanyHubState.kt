/*
 * Holds a company hub's id plus its last message, last sign and last message date, all nullable
 * and filled by Gson.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CompanyHubState: Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("lastMessageDate")
    var date: AppDate? = null

    @SerializedName("lastSign")
    var lastSign: String? = null

    @SerializedName("lastMessage")
    var lastMessage: String? = null
}
