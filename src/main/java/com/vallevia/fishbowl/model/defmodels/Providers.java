/*
 * Lists one provider string for each sign-in method, with a StringDef that limits annotated
 * Strings to these five.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Providers {
    public static final String EMAIL = "local";
    /**
     * These differ from SSOProvider's strings for the same services ("google_mobile" vs "google",
     * "linkedinv2" vs "linkedin"), so the two sets cannot be swapped.
     */
    public static final String GOOGLE = "google_mobile";
    public static final String FACEBOOK = "facebook";
    public static final String LINKEDIN = "linkedinv2";
    public static final String PHONE = "phone";

    @StringDef(value = {EMAIL, GOOGLE, FACEBOOK, LINKEDIN, PHONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProvidersType {
    }
}
