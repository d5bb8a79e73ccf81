/*
 * Request body whose two fields are fixed when it is constructed: the default time zone ID and a
 * flag for the contacts-read permission.
 */
package com.vallevia.fishbowl.model.network;

import java.util.TimeZone;

import app.support.AndroidUtils;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CreateSessionBody {
    @SerializedName("timezone")
    private final String timezoneName = TimeZone.getDefault().getID();

    /**
     * Inverted, so the JSON value is true when hasPermission reports the permission absent.
     */
    @SerializedName("noContactsPermission")
    private final boolean noContactsPermission = !AndroidUtils.hasPermission("android.permission.READ_CONTACTS");
}
