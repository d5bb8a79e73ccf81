/*
 * Maps registration channels to single sign-on provider strings, with a StringDef, ProviderType,
 * that limits annotated Strings to these three.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.StringDef;

import com.vallevia.fishbowl.model.RegistrationChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SSOProvider {
    public static final String FACEBOOK = "facebook";
    public static final String GOOGLE = "google";
    public static final String LINKEDIN = "linkedin";

    @StringDef({FACEBOOK, GOOGLE, LINKEDIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProviderType {
    }


    /**
     * Compares the channel with == against three RegistrationChannel values and returns the
     * matching name; for example, RegistrationChannel.GOOGLE gives "google". Any other channel,
     * null included, returns null.
     */
    public static @ProviderType
    String getFromRegistrationChannel(RegistrationChannel channel) {
        if (channel == RegistrationChannel.FACEBOOK) return FACEBOOK;
        if (channel == RegistrationChannel.GOOGLE) return GOOGLE;
        if (channel == RegistrationChannel.LINKEDIN) return LINKEDIN;

        return null;
    }

}
