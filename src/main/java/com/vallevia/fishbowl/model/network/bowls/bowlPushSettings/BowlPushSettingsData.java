package com.vallevia.fishbowl.model.network.bowls.bowlPushSettings;

import java.io.Serializable;
import java.util.Locale;

import ul.c_2;

import app.json.adapters.AppDate;

public class BowlPushSettingsData implements Serializable {

    @c_2("pushDisablingExpirationDate")
    public String date;
    @c_2("isPushDisabled")
    public boolean isPushDisabled;
    @c_2("disabledPushTypes")
    public DisabledPushTypes types;

    public BowlPushSettingsData() {

    }

    public String getDescription() {
        // A null expiration date means push is off with no end time.
        if (date != null) {
            return String.format(Locale.US, "Off until %s", new AppDate(date).formatTime());
        }
        return "off forever";
    }

    public BowlPushSettingsData(boolean isPushDisabled) {
        this.isPushDisabled = isPushDisabled;
    }
}
