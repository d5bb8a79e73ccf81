/*
 * Describes one room as Gson reads it from JSON: ids, feed, topic, mode and its params,
 * moderators, a participants map keyed by string, and start, end and lock times kept as raw
 * strings. The flags isTopEvent, isAddedToCalendar, participantWasUpdated and textEllipsized,
 * along with calendarId, carry no @SerializedName.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase
import com.vallevia.fishbowl.model.network.RoomBackground
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.google.gson.annotations.SerializedName

class SelroVioModel : SerializableBase() {
    @SerializedName("_id")
    @get:JvmName("getRoomId")
    var _id: String? = null

    /** The id, for the callers that read it as a call; Java reads get_id() through this too. */
    fun get_id(): String? = _id

    @SerializedName("attendanceStatus")
    var attendanceStatus: RoomAttendanceStatus? = null

    @SerializedName("audioRecordUrl")
    var audioRecordUrl: String? = null

    @SerializedName("canEdit")
    var canEdit = false

    @SerializedName("createdOn")
    var createdOn: String? = null

    /**
     * The setter is private, so Kotlin callers can only read this value and Gson fills it through
     * reflection. The same applies to topics and roomBackground.
     */
    @SerializedName("defaultIcon")
    var defaultIcon = false
        private set

    @SerializedName("enableModeratorElection")
    var enableModeratorElection = false

    @SerializedName("endedOn")
    var endedOn: String? = null

    @SerializedName("feed")
    var feed: BackendBowl? = null

    @SerializedName("feedId")
    var feedId: String? = null

    @SerializedName("feedName")
    var feedName: String? = null

    @SerializedName("hidden")
    var hidden = false

    @SerializedName("iconUrl")
    var iconUrl: String? = null

    @SerializedName("isRecording")
    var isRecording = false

    @SerializedName("isSubscribed")
    var isSubscribed = false

    @SerializedName("lockedUntil")
    var lockedUntil: String? = null

    @SerializedName("maxAllowedSpeakers")
    var maxAllowedSpeakers = 0

    @SerializedName("mode")
    var mode = 0

    @SerializedName("modeParams")
    var modeParams: ModeParams? = null

    @SerializedName("moderators")
    var moderators: ArrayList<String>? = null

    @SerializedName("topic")
    var topic: String? = null

    @SerializedName("topicDescription")
    var topicDescription: String? = null

    @SerializedName("participantCount")
    var participantCount = 0

    /**
     * This starts as an empty map rather than null, but the type stays nullable, so readers still
     * have to handle null.
     */
    @SerializedName("participants")
    var participants: HashMap<String, ConvoUserModel>? = HashMap()

    @SerializedName("status")
    var status: String? = null

    /**
     * This is a nullable Boolean, so callers must tell null apart from false.
     */
    @SerializedName("terminated")
    var isTerminated: Boolean? = false

    @SerializedName("topics")
    var topics: ArrayList<RoomTopic>? = null
        private set

    /**
     * The JSON key is "color", but the value is read as a RoomBackground.
     */
    @SerializedName("color")
    var roomBackground: RoomBackground? = null
        private set

    @SerializedName("startedOn")
    var startedOn: String? = null

    @SerializedName("startedByUserId")
    var startedByUserId: String? = null

    var isTopEvent = false

    var isAddedToCalendar = false

    var participantWasUpdated = false

    var textEllipsized = false
    var calendarId: String? = null

    private val serialVersionUID = 6529685098267757690L
}
