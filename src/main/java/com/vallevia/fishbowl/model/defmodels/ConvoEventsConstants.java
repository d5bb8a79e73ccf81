/*
 * Groups the int and string codes for live rooms under their labelled sections, with seven
 * source-only marker annotations for tagging them. The int groups each start at 0, so a value like
 * 0 means JOIN, MODERATOR, SOCIAL_MODE or the network notice depending on which group it came
 * from.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConvoEventsConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserRoomStatus {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelroVioEvents {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConvoStatus {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelroVioNotificationType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface InternalMessageType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomStatus {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomMode {}


    // Room Modes
    public static final int MODERATOR_MODE = 1;
    /**
     * MODERATOR_MODE above is 1 and this one 0, so declaration order does not follow value.
     */
    public static final int SOCIAL_MODE = 0;

    // Speaker room modes
    public static final int JOIN = 0;
    public static final int INVITE_TO_SPEAK = 1;
    public static final int RAISE_HAND = 2;
    public static final int JOIN_AS_SPEAKER = 3;

    // Listener modes
    public static final int MODERATOR = 0;
    /**
     * MODERATOR_LISTENER ends the group at 3; SPEAKER and LISTENER here differ from VelnoLinMode,
     * where SPEAKER is 0 and LISTENER 1.
     */
    public static final int SPEAKER = 1;
    public static final int LISTENER = 2;
    public static final int MODERATOR_LISTENER = 3;

    // User Notification Types
    public static final int INTERNAL_MESSAGE_NETWORK_UNSTABLE = 0;
    /**
     * Nine kinds numbered 0 to 8 in declaration order; 9 is the next free value.
     */
    public static final int INTERNAL_MESSAGE_MUTE = 1;
    public static final int INTERNAL_MESSAGE_SPEAKER_BECOME_MODERATOR = 2;
    public static final int INTERNAL_MESSAGE_LISTENER_BECOME_SPEAKER_FOR_MODERATORS = 3;
    public static final int INTERNAL_MESSAGE_LISTENER_BECOME_SPEAKER_FOR_USER = 4;
    public static final int INTERNAL_MESSAGE_HAND_RAISED = 5;
    public static final int INTERNAL_MESSAGE_SPEAKER_BECOME_LISTENER = 6;
    public static final int INTERNAL_MESSAGE_SPEAKER_REMOVED_FROM_ROOM = 7;
    public static final int INTERNAL_MESSAGE_USER_INVITED_AS_SPEAKER = 8;

    /**
     * Request event names in lower camel case, while the status strings below use snake_case; they
     * match only as exact text.
     */
    public static final String MUTE_REQUEST = "muteRequest";
    public static final String REMOVE_REQUEST = "removeRequest";
    public static final String INVITE_USER_TO_SPEAK = "inviteUserToSpeak";
    public static final String SPEAK_REQUEST = "speakRequest";
    public static final String SPEAK_INVITE = "speakInvite";

    // Room Status
    public static final String KICKED = "kicked";
    public static final String JOINED_ELSEWHERE = "joined_elsewhere";
    public static final String ROOM_TERMINATED = "room_terminated";
    public static final String MAX_SESSION_TIME = "max_session_time";
    public static final String DISCONNECTED = "disconnected";
    public static final String IN_ROOM = "in_room";
    public static final String UNKNOWN = "unknown";
    public static final String INVALID_SESSION_ID = "invalid_session_id";

    // User Status
    public static final String SCHEDULED = "scheduled";
    public static final String ACTIVE = "active";
    public static final String INACTIVE = "inactive";

    /**
     * Every int group above starts at 0, so -1 never equals any of their codes.
     */
    public static final int UNDEFINED = -1;
}
