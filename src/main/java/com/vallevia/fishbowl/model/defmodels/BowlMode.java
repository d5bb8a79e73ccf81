/*
 * Declares int mode codes and the join and follow subscription strings, and picks the action label
 * resource for a subscription string.
 */
package com.vallevia.fishbowl.model.defmodels;

import com.vallevia.fishbowl.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class BowlMode {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BowlSubscriptionType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface BowlModeType {}

    public static final int JOIN_TYPE = 0;
    public static final int FOLLOW_TYPE = 1;
    public static final int LIGHT_VERSION = 2;
    public static final int EXPIRED = 3;

    public static final String JOIN = "join";
    public static final String FOLLOW = "follow";

    /**
     * Only an exact, case-sensitive "join" gives R.string.join; "follow", "Join" and any other
     * text fall through to R.string.follow, and a null mode would throw on equals.
     */
    public static int getBowlModeActionText(@NotNull final String mode) {
        if(mode.equals(JOIN)) {
            return R.string.join;
        }

        return R.string.follow;
    }

}
