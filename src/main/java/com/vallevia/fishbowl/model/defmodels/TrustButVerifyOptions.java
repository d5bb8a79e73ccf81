/*
 * Defines int codes for which verification details are asked for: an email alone, a LinkedIn URL
 * alone, or both.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 0 - Email only
 * 1 - LinkedIn url
 * 2 - LinkedIn url and email
 */

public class TrustButVerifyOptions {
    public static final int EMAIL_ONLY = 0;
    public static final int LINKED_IN_URL = 1;
    /**
     * The codes are sequential, not bit flags, so asking for both is its own value two rather than
     * zero OR one.
     */
    public static final int LINKED_IN_URL_AND_EMAIL = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TrustButVerifyOptionType {}
}
