/*
 * Groups seven tutorial tasks into one Serializable checklist, each a nullable TaskState whose
 * JSON key matches its property name. If a key is missing from the JSON, that task stays null,
 * which is not the same as a TaskState whose isPassed is false.
 */
package com.vallevia.fishbowl.model.user

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TutorialChecklistState(
    @SerializedName("exploreAnonymityOptions") var exploreAnonymityOptions: TaskState? = null,
    @SerializedName("useReactions") var useReactions: TaskState? = null,
    @SerializedName("commentOnAPost") var commentOnAPost: TaskState? = null,
    @SerializedName("joinOneMoreBowl") var joinOneMoreBowl: TaskState? = null,
    @SerializedName("accelerateVerification") var accelerateVerification: TaskState? = null,
    @SerializedName("visitCompanyBowl") var visitCompanyBowl: TaskState? = null,
    @SerializedName("enablePushNotifications") var enablePushNotifications: TaskState? = null,
) : Serializable
