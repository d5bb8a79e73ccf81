/*
 * Holds one bowl as returned by the backend. Gson fills most fields from the JSON keys named in
 * SerializedName, and a few fields have no such key. Nullable fields stay null when their key is
 * missing, and the rest keep their declared defaults. The single method, isOwner, compares
 * creatorId and administrators against the current user's id.
 */
package com.vallevia.fishbowl.model.network.bowls

import app.json.adapters.AppDate
import app.list.SerializableBase
import com.vallevia.fishbowl.model.BowlHolderModelType
import com.vallevia.fishbowl.model.BowlType
import com.vallevia.fishbowl.model.CategoriesModel
import com.vallevia.fishbowl.model.NetworkingUsersImagesExampleModel
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.network.bowls.bowlBackground.BowlBackground
import com.vallevia.fishbowl.model.network.bowls.bowlPushSettings.BowlPushSettingsData
import com.google.gson.annotations.SerializedName

/**
 * holderType is a constructor parameter with a default, not a JSON key. Because every parameter
 * has a default, Kotlin also emits a no-argument constructor, which lets the field initializers
 * below take effect when Gson creates the object.
 */
open class BackendBowl(var holderType: BowlHolderModelType = BowlHolderModelType.BOWL_ITEM) : SerializableBase() {

    /**
     * Empty string, not null, when the JSON has no _id.
     */
    @SerializedName("_id") var id: String = ""
    @SerializedName("name") var name: String? = null
    @SerializedName("description") var description: String? = null
    @SerializedName("iconUrl") var iconUrl: String? = null
    @SerializedName("bowlType") var bowlTypeId: String? = null
    @SerializedName("bowlTypeName") var bowlTypeName: String? = null
    @SerializedName("isPublic") var isPublic: Boolean = false
    @SerializedName("employeesInLinkedIn") var employeesInLinkedIn: Int? = null
    @SerializedName("numberOfUsers") var numberOfUsers: Int? = null
    /**
     * Read from the feedState key, not bowlState.
     */
    @SerializedName("feedState") var bowlState: BackendBowlState? = null
    @SerializedName("categories") var categories: ArrayList<CategoriesModel>? = null
    @SerializedName("_isBlocked") var isBlocked: Boolean? = null
    @SerializedName("joinMode") var joinMode: Int = 0
    @SerializedName("isLocked") var isLocked: Boolean? = null
    /**
     * Parsed through the app's AppDate type, unlike creationDate, which stays a raw string.
     */
    @SerializedName("_blockExpiration") var blockedExpirationDate: AppDate? = null
    @SerializedName("primaryCompanyBowl") var primaryCompanyBowl: Boolean = false
    @SerializedName("administrators") var administrators: List<String>? = null
    @SerializedName("creatorId") var creatorId: String? = null
    @SerializedName("creationDate") var creationDate: String? = null
    @SerializedName("background") var background: BowlBackground? = null
    @SerializedName("networkingEnabled") var networkingEnabled: Boolean = false
    @SerializedName("fishIconColor") var fishIconColor: String? = null
    /**
     * True means posting is off; the backend key is disablePosting.
     */
    @SerializedName("disablePosting") var postingDisabled: Boolean = false
    @SerializedName("hideNumberOfUsers") var hideNumberOfUsers: Boolean = false
    @SerializedName("priority") var priority: Int? = null
    @SerializedName("numberOfBowls") var numberOfBowls: Int = 0
    @SerializedName("networkingImagesData") var networkingImagesData: NetworkingUsersImagesExampleModel? = null
    @SerializedName("customNote") var customNote: String? = null
    @SerializedName("requestToJoinSettings") var requestToJoinSettings: RequestToJoinSettingsRequest? = null
    @SerializedName("pendingJoinRequest") var pendingJoinRequests: Boolean? = null
    @SerializedName("numberOfJoinRequests") var joinRequestsNumber: Int? = null
    @SerializedName("bowlTypes") var bowlTypes: ArrayList<BowlType>? = null
    @SerializedName("userBadges") var userBadges: ArrayList<UserBadges>? = null
    @SerializedName("numberOfNetworkingUsers") var numberOfNetworkingUsers: Int = 0
    @SerializedName("roomEnabled") var roomEnabled: Boolean = false
    @SerializedName("growthNumber") var growthNumber: Double = 0.0
    @SerializedName("growthPercentage") var growthPercentage: Double = 0.0
    @SerializedName("engagedCompany") var engagedCompany: Boolean = false
    @SerializedName("checklistBowl") var isChecklistBowl: Boolean = false
    /**
     * Type is inferred as Boolean. It defaults to true, so a bowl counts as joinable unless the
     * backend sends false.
     */
    @SerializedName("canJoin") var canJoin = true
    @SerializedName("pushDisablingData") var pushesState: BowlPushSettingsData? = null
    @SerializedName("isVisible") var isVisible: Boolean = false
    /**
     * Nullable, yet starts as false rather than null.
     */
    @SerializedName("companyMentionsEnabled") var companyMentionsEnabled: Boolean? = false
    @SerializedName("type") var type: User.FeedType? = null
    @SerializedName("subscriptionType") var subscriptionType: Int = 0
    /**
     * No SerializedName, so Gson would match these only by their own field names.
     */
    var isJoined: Boolean = false
    var exploreIndustry: Boolean = false
    var selected = false

    fun isOwner(): Boolean {
        // For example, creatorId "x", current id "y" and administrators ["y"] give true. The same
        // values with administrators null give false.
        val currentUserId = app.util.currentUserId
        // True when the current user is the creator or is listed in administrators. With null
        // administrators only the creator check counts.
        return !(creatorId != currentUserId && administrators?.find { it == currentUserId } == null)
    }
}
