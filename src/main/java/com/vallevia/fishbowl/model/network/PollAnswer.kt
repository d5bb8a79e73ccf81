package com.vallevia.fishbowl.model.network

import java.io.Serializable
import json.JsonKey

/**
 * One poll option as returned by the server, mapped from "_id" and the other keys.
 */
class PollAnswer  : Serializable {
    @JsonKey("_id")
    var id : String? = null

    @JsonKey("color")
    var color : String? = null

    @JsonKey("text")
    var text: String? = null

    @JsonKey("variant")
    var variant : Int = 0

    @JsonKey("totalVotes")
    var totalVotes : Int = 0

    @JsonKey("votedByCurrentUser")
    var votedByCurrentUser : Boolean = false

    /**
     * Carries no JsonKey, so it is not mapped from the response and stays null until set.
     */
    var percentVotes : Int? = null
}
