/*
 * Gson-mapped push-disabling state of a bowl: whether pushes are off, an optional expiry date
 * string and the disabled push types. It also renders a one-line description of how long pushes
 * stay off.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlPushSettings;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

import app.json.adapters.AppDate;

public class BowlPushSettingsData implements Serializable {

    @SerializedName("pushDisablingExpirationDate")
    public String date;
    @SerializedName("isPushDisabled")
    public boolean isPushDisabled;
    @SerializedName("disabledPushTypes")
    public DisabledPushTypes types;

    public BowlPushSettingsData() {

    }

    /**
     * A null date means no expiry, so the text reads "off forever". Otherwise the date string is
     * parsed through AppDate and its formatted time fills "Off until %s".
     */
    public String getDescription() {
        if (date != null) {
            return String.format(Locale.US, "Off until %s", new AppDate(date).formatTime());
        }
        return "off forever";
    }

    public BowlPushSettingsData(boolean isPushDisabled) {
        this.isPushDisabled = isPushDisabled;
    }
}
