/*
 * Defines two independent int sets for sweepstakes, each with its own IntDef: the user's
 * registration level (NONE, REGISTERED, VERIFIED) and the contest state (LIVE to OFF), plus a
 * lookup from state to name. The sets reuse 0 to 2, so NONE and LIVE are both 0, and only the
 * annotations tell them apart.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SweepstakesContestMode {

    public static final int NONE = 0;
    public static final int REGISTERED = 1;
    public static final int VERIFIED = 2;

    public static final int LIVE = 0;
    public static final int CLOSED = 1;
    public static final int ENDED = 2;
    public static final int OFF = 3;

    //Declare the constants
    @IntDef({NONE, REGISTERED, VERIFIED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RegistrationType {
    }

    //Declare the constants
    @IntDef({LIVE, CLOSED, ENDED, OFF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubType {
    }

    /**
     * Returns the lowercase state name. OFF (3) and any int outside the SubType list return "off".
     */
    public static String getStateName(@SubType int subType) {
        switch (subType) {
            case SweepstakesContestMode.ENDED:
                return "ended";
            case SweepstakesContestMode.CLOSED:
                return "closed";
            case SweepstakesContestMode.LIVE:
                return "live";
            default:
                return "off";
        }
    }
}
