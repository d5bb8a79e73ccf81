/*
 * Holds int codes for account strike and suspension reasons, an IntDef listing codes 0 to 9, and a
 * lookup that turns a code into a lowercase analytics name. The lookup keeps no state and returns
 * a fixed string for each input.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StrikeSubTime {

    public static final int FIRST_STRIKE = 0;
    public static final int SECOND_STRIKE = 1;
    public static final int THIRD_STRIKE = 2;
    public static final int LINKEDIN_NOT_FOUND = 3;
    public static final int LINKEDIN_TOO_FEW_CONN = 4;
    public static final int NO_COMPANY_EMAIL = 5;
    public static final int FAKE_INFO = 6;
    public static final int OTHER_PROFILE_PROBLEM = 7;
    public static final int COMPANY_LOCKED = 8;
    public static final int MANUAL_SUSPENDED = 9;

    /**
     * MANUAL (-1) is outside the SubType list, so lint flags it where that annotation is required.
     * getAnalyticsName still maps it to "manual" through the default branch.
     */
    public static final int MANUAL = -1;

    //Declare the constants
    @IntDef({FIRST_STRIKE, SECOND_STRIKE, THIRD_STRIKE, LINKEDIN_NOT_FOUND, LINKEDIN_TOO_FEW_CONN,
            NO_COMPANY_EMAIL, FAKE_INFO, OTHER_PROFILE_PROBLEM, COMPANY_LOCKED, MANUAL_SUSPENDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubType {
    }

    /**
     * Each code from 0 to 8 has its own case that returns its snake-case name; for example,
     * LINKEDIN_TOO_FEW_CONN (4) gives "linkedin_too_few_conn". MANUAL_SUSPENDED (9), MANUAL (-1)
     * and any unlisted int fall to the default and give "manual". A new code therefore needs its
     * own case, or it will be reported as manual.
     */
    public static String getAnalyticsName(@SubType int subType) {
        switch (subType) {
            case StrikeSubTime.FIRST_STRIKE:
                return "first_strike";
            case StrikeSubTime.SECOND_STRIKE:
                return "second_strike";
            case StrikeSubTime.THIRD_STRIKE:
                return "third_strike";
            case StrikeSubTime.LINKEDIN_NOT_FOUND:
                return "linkedin_not_found";
            case StrikeSubTime.LINKEDIN_TOO_FEW_CONN:
                return "linkedin_too_few_conn";
            case StrikeSubTime.NO_COMPANY_EMAIL:
                return "no_company_email";
            case StrikeSubTime.FAKE_INFO:
                return "fake_info";
            case StrikeSubTime.OTHER_PROFILE_PROBLEM:
                return "other_profile_problem";
            case StrikeSubTime.COMPANY_LOCKED:
                return "company_locked";
            default:
                return "manual";
        }
    }
}
