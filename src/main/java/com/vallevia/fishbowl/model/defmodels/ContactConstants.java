/*
 * Six int contact codes numbered 0 to 5 and six string codes, with two source-only marker
 * annotations named for contact and invite types.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContactConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface InviteType {}

    public static final int FISHBOWL_USER = 0;
    public static final int REMOTE_USER = 1;
    public static final int MARKETING_USER = 2;
    public static final int DM_REMOTE_USER = 3;
    public static final int DM_OLD_FISHBOWL_USER = 4;
    public static final int DM_REMOTE_MARKETING_USER = 5;

    /**
     * Lower case except sharePost, which is camel case; BOWL has the same text as
     * AppFeedType.BOWL, so a bare "bowl" cannot tell the two apart.
     */
    public static final String DM = "dm";
    public static final String BOWL = "bowl";
    public static final String JOB = "job";
    public static final String GLOBAL = "global";
    public static final String ROOM = "room";
    public static final String SHARE_POST = "sharePost";
}
