/*
 * Holds one participant of a live audio room as Gson maps it from JSON: identity, voice uid,
 * moderator, speaker and speak-request flags, follow counts, points, and alias name and logo. The
 * two counters iconState and volumeIndicationLevel carry no @SerializedName and start at zero. The
 * userName getter only forwards firstName, so it is null whenever firstName is.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase
import com.google.gson.annotations.SerializedName

class ConvoUserModel : SerializableBase() {
    var iconState = 0

    var volumeIndicationLevel = 0

    @SerializedName("userId")
    var userId: String? = null

    /**
     * Because the class has a no-argument constructor, Gson keeps this initial 0 when the key is
     * missing.
     */
    @SerializedName("agoraVoiceUid")
    var agoraVoiceUid: Long = 0

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("profileImageUrl")
    var profileImageUrl: String? = null

    @SerializedName("isModerator")
    var isModerator = false

    @SerializedName("isSpeaker")
    var isSpeaker = false

    @SerializedName("isRequestingSpeak")
    var isRequestingSpeak = false

    @SerializedName("priority")
    var priority: Long = 0

    @SerializedName("sessionId")
    var sessionId: String? = null

    /**
     * The JSON key is "followed", while Kotlin code reads the property as isFollowed.
     */
    @SerializedName("followed")
    var isFollowed = false

    @SerializedName("numberOfFollowers")
    var numberOfFollowers = 0

    @SerializedName("numberOfFollowing")
    var numberOfFollowing = 0

    @SerializedName("professionalTitle")
    var professionalTitle: String? = null

    @SerializedName("companyName")
    var companyName: String? = null

    @SerializedName("points")
    var points = 0f

    @SerializedName("aliasName")
    var aliasName: String? = null

    @SerializedName("aliasImageLogoUrl")
    var aliasImageLogoUrl: String? = null

    /** The first name, as the room cards show it under the avatars. */
    val userName: String?
        get() = firstName
}
