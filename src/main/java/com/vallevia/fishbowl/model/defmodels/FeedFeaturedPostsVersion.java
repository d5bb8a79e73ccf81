/*
 * Defines int codes zero and one for the original and gradient featured-posts versions, plus an
 * empty source-only annotation for tagging them.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 0 - Original featured posts
 * 1 - Gradient featured posts
 */

public class FeedFeaturedPostsVersion {
    public static final int ORIGINAL = 0;
    public static final int GRADIENT = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Version {}
}
