/*
 * Builds the request body that sends a phone number to the backend, together with the device's
 * time zone ID and a token that stays the same for each device. The constructor fills in the
 * number, the zone and the token. The secret key and the existing-users flag are set afterwards
 * through setters. The token comes from StringPreference; if it is empty, a random UUID is stored
 * first.
 */
package com.vallevia.fishbowl.model.network.authorization;

import android.text.TextUtils;

import app.prefs.StringPreference;

import java.util.TimeZone;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public class MobileNumberBody {
    @SerializedName("phone")
    private String phoneNumber;

    @SerializedName("secretKey")
    private String secretKey;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("token")
    private String token;

    /**
     * A primitive, so it is sent as false unless the setter is called.
     */
    @SerializedName("deliveryForExistingUsersOnly")
    private boolean deliveryForExistingUsersOnly;

    public MobileNumberBody(String value) {
        phoneNumber = value;
        // A zone ID string such as "America/New_York", taken from the JVM default when the object
        // is built.
        timezone = TimeZone.getDefault().getID();

        token = StringPreference.UNIQUE_STRING_PER_DEVICE.getString();

        // Generate and persist a per-device token on first use
        if (TextUtils.isEmpty(token)) {
            StringPreference.UNIQUE_STRING_PER_DEVICE.setString(UUID.randomUUID().toString());
            // The value is read back from the preference rather than taken from the local UUID, so
            // the field always holds what was stored.
            token = StringPreference.UNIQUE_STRING_PER_DEVICE.getString();
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isDeliveryForExistingUsersOnly() {
        return deliveryForExistingUsersOnly;
    }

    public void setDeliveryForExistingUsersOnly(boolean deliveryForExistingUsersOnly) {
        this.deliveryForExistingUsersOnly = deliveryForExistingUsersOnly;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
