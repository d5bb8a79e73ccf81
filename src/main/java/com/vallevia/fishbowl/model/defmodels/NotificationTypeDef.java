/*
 * Defines int codes for notification kinds and a source-retained IntDef annotation,
 * NotificationType, which lets Android lint check that an int field, parameter or return value
 * marked with it holds one of the listed codes. The annotation is dropped at compile time, so at
 * run time these are plain ints and nothing rejects other values. Together the constants give each
 * int from 0 to 43 exactly one name, but only 29 of the 44 are listed in the annotation.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationTypeDef {

    /**
     * Codes 0 to 13 run in declaration order. Later codes are declared out of numeric order, so
     * check every constant in the class before choosing a number for a new one.
     */
    public static final int POST_VOTE = 0;
    public static final int COMMENT_VOTE = 1;
    public static final int POST_REPLY = 2;
    public static final int COMMENT_REREPLY = 3;
    public static final int OTHER = 4;
    public static final int FLAGGING_REPORT = 5;
    public static final int FEED_OPEN = 6;
    public static final int NEW_GROUP_POST = 7;
    public static final int NEW_CROWD_POST = 8;
    public static final int BOWL_INVITE = 9;
    public static final int BOWL_BAN = 10;
    public static final int NEW_BOWL_POST = 11;
    public static final int POST_SHARE = 12;
    public static final int FRIEND_JOIN = 13;
    /**
     * OTHER_WITH_INAPP is 24, not 14; 14 belongs to THANKS_FOR_REPORT further down.
     */
    public static final int OTHER_WITH_INAPP = 24;
    public static final int ADMIN_TRENDING = 22;
    public static final int NEW_MESSAGE_IN_THREAD = 18;
    public static final int INVITE_USERS_REMINDER = 39;
    public static final int BOWL_ENGAGEMENT = 28;
    public static final int LEVEL_BADGE_REWARD = 29;
    public static final int NON_LEVEL_BADGE_REWARD = 30;
    public static final int JOB_SHARE = 33;

    //Declare the constants
    @IntDef({POST_VOTE, COMMENT_VOTE, POST_REPLY, COMMENT_REREPLY,
            OTHER, FLAGGING_REPORT, FEED_OPEN, NEW_GROUP_POST, NEW_CROWD_POST,
            BOWL_INVITE, BOWL_BAN, NEW_BOWL_POST, POST_SHARE, FRIEND_JOIN,
            OTHER_WITH_INAPP, ADMIN_TRENDING, COMMENT_POST_REMINDER, CREATE_NEW_POST_REMINDER,
            NEW_MESSAGE_IN_THREAD, BOWL_SIZE_MILESTONE_FOR_LEADERS,
            INVITE_USERS_REMINDER, BOWL_ENGAGEMENT, LEVEL_BADGE_REWARD,
            NON_LEVEL_BADGE_REWARD, USER_POST_PINNED, NEW_POST_PINNED,
            ROOM_KICKOFF, DM_DISABLED, JOB_SHARE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationType {
    }

    /**
     * In this block, COMMENT_POST_REMINDER, CREATE_NEW_POST_REMINDER,
     * BOWL_SIZE_MILESTONE_FOR_LEADERS, ROOM_KICKOFF, USER_POST_PINNED, NEW_POST_PINNED and
     * DM_DISABLED are listed in NotificationType. The rest are not, so lint flags them where that
     * annotation is required. The annotation can name constants declared after it because they are
     * compile-time constants.
     */
    public static final int THREAD_ACCEPTED = 20;
    public static final int WEEKLY_TRENDING = 21;
    public static final int NEW_THREAD_REQUEST = 19;
    public static final int SILENT_PROFILE_UPDATE = 17;
    public static final int YOUR_POST_SHARED = 16;
    public static final int TITLE_STATE_CHANGE = 15;
    public static final int THANKS_FOR_REPORT = 14;
    public static final int COMMENT_POST_REMINDER = 38;
    public static final int CREATE_NEW_POST_REMINDER = 37;
    public static final int COMPANY_MENTION = 23;
    public static final int STRIKE_LOCK = 26;
    public static final int NETWORKING_ENABLED = 25;
    public static final int ASK_FOR_REVIEW = 27;
    public static final int PIN_POST_REMINDER = 36;
    public static final int SCHEDULED_ROOM_NOTIFICATION = 41;
    public static final int REQUEST_TO_JOIN_BOWL_APPROVED = 42;
    public static final int BOWL_SIZE_MILESTONE_FOR_LEADERS = 40;
    public static final int ROOM_INVITE = 43;
    public static final int ROOM_KICKOFF = 35;
    public static final int USER_POST_PINNED = 31;
    public static final int NEW_POST_PINNED = 32;
    public static final int DM_DISABLED = 34;

}
