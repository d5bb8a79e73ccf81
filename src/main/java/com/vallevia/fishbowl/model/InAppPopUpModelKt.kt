@file:JvmName("InAppPopUpModelKt")

package com.vallevia.fishbowl.model

import com.onesignal.OSNotification

/**
 * Reads "pushType" from additionalData; without that key the type is UNKNOWN. Values 18 and 19 map to
 * DM_NOTIFICATION, any other value to GENERAL.
 */
fun OSNotification.getInAppType(): InAppNotificationType =
    if (additionalData?.has("pushType") == true) {
        // The cast throws if "pushType" holds anything other than an Int.
        when (additionalData["pushType"] as Int) {
            // push types shown as DM notifications
            18,
            19,
            -> InAppNotificationType.DM_NOTIFICATION
            else -> InAppNotificationType.GENERAL
        }
    } else {
        InAppNotificationType.UNKNOWN
    }
