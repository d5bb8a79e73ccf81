@file:JvmName("InAppPopUpModelKt")

package com.vallevia.fishbowl.model

import com.onesignal.i2_2

/**
 * Reads "pushType" from d(); without that key the type is UNKNOWN. Values 18 and 19 map to
 * DM_NOTIFICATION, any other value to GENERAL.
 */
fun i2_2.getInAppType(): InAppNotificationType =
    if (d().has("pushType")) {
        // The cast throws if "pushType" holds anything other than an Int.
        when (d()["pushType"] as Int) {
            // push types shown as DM notifications
            18,
            19,
            -> InAppNotificationType.DM_NOTIFICATION
            else -> InAppNotificationType.GENERAL
        }
    } else {
        InAppNotificationType.UNKNOWN
    }
