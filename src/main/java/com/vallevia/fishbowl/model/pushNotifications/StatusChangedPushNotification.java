/*
 * Holds a push payload's title and sign type, which Gson fills from the JSON keys
 * professionalTitle and signType.
 */
package com.vallevia.fishbowl.model.pushNotifications;

import com.vallevia.fishbowl.model.SignType;

import com.google.gson.annotations.SerializedName;

public class StatusChangedPushNotification {

    @SerializedName("professionalTitle")
    private String approvedTitle;
    @SerializedName("signType")
    private SignType signType;

}
