/*
 * Serializable session record with a creation time, room and user ids, status, a map of events by
 * key, and a platform tag that defaults to "android".
 */
package com.vallevia.fishbowl.model

import app.util.currentUserId
import app.json.adapters.AppDate
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import com.google.gson.annotations.SerializedName

class SessionModel : Serializable {
    @SerializedName("createdOn")
    var createdOn: String? = null

    @SerializedName("events")
    var events: HashMap<String, ConvoEventModel>? = null

    @SerializedName("roomId")
    var roomId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("platform")
    var platform: String = "android"

    companion object {
        /**
         * Builds a session for the given room and the current user, stamped with the present time
         * in ISO form; events and status stay null.
         */
        fun getDefaultSession(roomId: String): SessionModel = SessionModel().apply {
            this.roomId = roomId
            this.userId = currentUserId
            this.createdOn = AppDate(Date().time).toIsoString()
        }
    }
}
