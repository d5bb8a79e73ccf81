/*
 * String codes for the three feed kinds, feed, companies and bowl; FeedType is a source-only
 * marker for values holding them.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppFeedType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedType {}
    public static final String FEED = "feed";
    public static final String COMPANIES = "companies";
    public static final String BOWL = "bowl";
}
