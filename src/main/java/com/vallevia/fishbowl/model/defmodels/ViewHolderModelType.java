/*
 * Assigns an int to each kind of list item model, such as text, photo and GIF posts, headers,
 * loaders, polls and carousels, with a source-retained IntDef, Type, that lint uses to check
 * annotated ints. Every value in the class is distinct, so each int stands for one kind. The
 * numbers are not contiguous and are declared out of order.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewHolderModelType {

    /**
     * DEFAULT is -1 and is listed in Type, so an annotated value may be negative.
     */
    public static final int DEFAULT = -1;
    public static final int TEXT = 0;
    public static final int PHOTO = 1;
    public static final int GIF = 2;
    public static final int NEWS = 8;
    public static final int LOADING = 10;
    public static final int POST_DETAIL_HEADER = 11;
    public static final int VIEW_HOLDER_ITEM = 12;
    public static final int EMPTY_SCREEN = 13;
    public static final int LOOKING_FOR_SOMETHING = 17;
    public static final int CARD_POST = 18;
    public static final int TITLE_HEADER = 19;
    public static final int COMPANY_POST_A_QUESTION = 21;
    public static final int COMMENT_HEADER = 22;
    public static final int MAIN_USER_FEEDS = 23;
    public static final int POLLS = 24;
    public static final int PINNED_POSTS = 25;
    /**
     * Numbers skip around here (30 comes before 28 and 29). Before adding a type, check every
     * constant in the class for the number, including those below the annotation.
     */
    public static final int COMPANY_ACTIVITY = 30;
    public static final int BADGES_CAROUSEL = 28;
    public static final int TEACHER_TOOLTIP = 29;
    public static final int YESNO = 32;
    public static final int SLIDER = 33;
    public static final int SURVEY = 34;
    public static final int SWEEPSTAKES_REMINDER = 35;
    public static final int SUGGESTED_POST_IN_FEED = 37;
    public static final int SUGGESTED_POSTS_CAROUSEL = 38;
    public static final int SUGGESTED_POST_IN_FEED_TOOLTIP = 39;
    public static final int USER_POLL = 40;
    //Declare the constants
    @IntDef({DEFAULT, TEXT, PHOTO, GIF, LOOKING_FOR_SOMETHING, POST_DETAIL_HEADER,
            EMPTY_SCREEN, POLLS, PINNED_POSTS, NEWS, LOADING, VIEW_HOLDER_ITEM, CARD_POST,
            TITLE_HEADER, COMMENT_HEADER, MAIN_USER_FEEDS, COMPANY_ACTIVITY, BADGES_CAROUSEL,
            TEACHER_TOOLTIP, YESNO, SLIDER, SURVEY, SWEEPSTAKES_REMINDER, ROOM_CAROUSEL,
            SUGGESTED_POST_IN_FEED, SUGGESTED_POSTS_CAROUSEL, SUGGESTED_POST_IN_FEED_TOOLTIP,
            USER_POLL, CONSOLIDATED_NETWORKING_USERS, BOWL_NETWORKING_USERS, CONVO_STARTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * These four are listed in Type even though they are declared after it; Java allows this
     * because they are compile-time constants.
     */
    public static final int BOWL_NETWORKING_USERS = 26;
    public static final int CONSOLIDATED_NETWORKING_USERS = 27;
    public static final int CONVO_STARTER = 31;
    public static final int ROOM_CAROUSEL = 36;

    public static final int SHIMMER = 15;

    // Deprecation
    @Deprecated
    public static final int TRENDING_NEWS = 14;

    @Deprecated
    public static final int BOWL_HEADER = 16;

    @Deprecated
    public static final int TOPICS_HEADER = 20;
}
