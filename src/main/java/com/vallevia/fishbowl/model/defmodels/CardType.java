/*
 * Numbers eight card kinds 0 to 7 and gives analytics names to the first three.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int POLL = 2;
    public static final int NETWORKING_CAROUSEL = 3;
    public static final int BADGES_CAROUSEL = 4;
    public static final int ROOM_CAROUSEL = 5;
    public static final int SUGGESTED_POSTS_CAROUSEL = 6;
    public static final int SUGGESTED_POST_IN_FEED = 7;


    /**
     * Only TEXT, IMAGE and POLL have names, with IMAGE reported as "text_with_image"; every
     * carousel and suggested-post kind, and any value outside 0 to 2, returns "".
     */
    public static String getAnalyticName(@Type int type) {
        switch (type) {
            case TEXT:
                return "text";
            case IMAGE:
                return "text_with_image";
            case POLL:
                return "poll";
            default:
                return "";
        }
    }
}
