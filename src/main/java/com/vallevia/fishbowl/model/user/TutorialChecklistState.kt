package com.vallevia.fishbowl.model.user

import java.io.Serializable
import ul.c_2

/**
 * Each task defaults to null when its key is absent; null and a TaskState with isPassed false or
 * null are different states.
 */
data class TutorialChecklistState(
    @c_2("exploreAnonymityOptions") var exploreAnonymityOptions: TaskState? = null,
    @c_2("useReactions") var useReactions: TaskState? = null,
    @c_2("commentOnAPost") var commentOnAPost: TaskState? = null,
    @c_2("joinOneMoreBowl") var joinOneMoreBowl: TaskState? = null,
    @c_2("accelerateVerification") var accelerateVerification: TaskState? = null,
    @c_2("visitCompanyBowl") var visitCompanyBowl: TaskState? = null,
    @c_2("enablePushNotifications") var enablePushNotifications: TaskState? = null,
) : Serializable
