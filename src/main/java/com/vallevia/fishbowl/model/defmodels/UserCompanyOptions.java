/*
 * Turns a user's company text into an option code. Three fixed words map to the freelancer,
 * contractor and not-employed codes, and any other text maps to INPUT_NAME.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class UserCompanyOptions {
    public static final int INPUT_NAME = 0;
    public static final int FREELANCER = 1;
    public static final int CONTRACTOR = 2;
    public static final int NOT_EMPLOYED = 3;

    /**
     * These names are compared against lowercased input, so they must stay lowercase to ever
     * match.
     */
    private static final String FREELANCER_NAME = "freelancer";
    private static final String CONTRACTOR_NAME = "contractor";
    private static final String NOT_EMPLOYED_NAME = "employed";

    @IntDef({INPUT_NAME, FREELANCER, CONTRACTOR, NOT_EMPLOYED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Option {
    }

    /**
     * Lowercases with Locale.ENGLISH, so the result does not depend on the device locale, then
     * switches on the result. For example, "Contractor" becomes "contractor" and yields CONTRACTOR
     * (1), while any other text yields INPUT_NAME (0). A null value throws NullPointerException at
     * toLowerCase.
     */
    public static @Option int getType(String value) {
        String textValue = value.toLowerCase(Locale.ENGLISH);
        switch (textValue) {
            case FREELANCER_NAME:
                return FREELANCER;
            case CONTRACTOR_NAME:
                return CONTRACTOR;
            case NOT_EMPLOYED_NAME:
                return NOT_EMPLOYED;
            default:
                return INPUT_NAME;
        }
    }
}
