/*
 * Two tab codes, FOLLOWERS 0 and FOLLOWING 1, tagged by the source-only Tab marker.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FollowersTab {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tab {}
    public static final int FOLLOWERS = 0;
    public static final int FOLLOWING = 1;
}
