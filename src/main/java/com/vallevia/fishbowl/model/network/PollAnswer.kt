/*
 * One poll option as Gson reads it, with vote totals and whether the current user picked it.
 */
package com.vallevia.fishbowl.model.network

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PollAnswer  : Serializable {
    @SerializedName("_id")
    var id : String? = null

    @SerializedName("color")
    var color : String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("variant")
    var variant : Int = 0

    @SerializedName("totalVotes")
    var totalVotes : Int = 0

    @SerializedName("votedByCurrentUser")
    var votedByCurrentUser : Boolean = false

    var percentVotes : Int? = null
}
