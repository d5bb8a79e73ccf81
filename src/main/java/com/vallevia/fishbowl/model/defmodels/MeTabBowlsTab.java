/*
 * Two tab codes, POSTS 0 and REPLIES 1, tagged by the source-only Tab marker.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MeTabBowlsTab {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tab {}
    public static final int POSTS = 0;
    public static final int REPLIES = 1;
}
