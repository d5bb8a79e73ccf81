/*
 * Request body with optional mode and topic fields that both start null. Their Gson keys match the
 * property names.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class JoinRoomBody : Serializable {

    @SerializedName(value = "modeIfEmpty")
    var modeIfEmpty: Int? = null

    @SerializedName(value = "topicIfEmpty")
    var topicIfEmpty: String? = null

}
