/*
 * Defines every screen and action the app reports to analytics as an enum constant carrying the
 * exact string sent out. Callers pick a constant and read getName() to get that string, and
 * AnalyticsManager keeps the latest one in its currentEvent field. Only the strings reach the
 * tracker through getName(), so editing a string changes the reported event name. A few strings
 * are shared by two constants, so the string alone cannot always identify the constant.
 */
package com.vallevia.fishbowl.tracking.analytics;

public enum AnalyticsEvent {

    /**
     * Each constant passes its string to the constructor; for example APPSTART.getName() gives
     * "appstart" while the built-in APPSTART.name() still gives "APPSTART".
     */
    VIEW("view"),
    APPSTART("appstart"),
    /**
     * Constants from here through OB_VALUEPROP mostly carry the ob_ prefix, which lives only in
     * the string, so valueOf("ob_initial") throws IllegalArgumentException and only
     * valueOf("INITIAL") works.
     */
    INITIAL("ob_initial"),
    INTRODUCTION("ob_introduction"),
    PHONE_NUMBER_INPUT("ob_phone_number"),
    PHONE_NUMBER_VALIDATION("ob_phone_number_verify"),
    VERIFY_YOU_ARE_PROFESSIONAL("ob_professional_verify"),
    VERIFY_YOU_ARE_STUDENT("ob_student_verify"),
    EMAIL_INPUT("ob_email"),
    EMAIL_VALIDATION("ob_email_verify"),
    /**
     * The rv_ variants are separate constants with their own strings, so EMAIL_VALIDATION and
     * EMAIL_VALIDATION_RV are reported as different events.
     */
    EMAIL_VALIDATION_RV("rv_email_verify"),
    EMAIL_INPUT_RV("rv_update_with_email"),
    OB_EMAIL_WITH_SSO("ob_email_with_sso"),
    CROWD_SELECTION("crowdselect"),
    SELECT_COMPANY("ob_select_company"),
    INPUT_COMPANY("ob_enter_company"),
    INPUT_COMPANY_RV("rv_enter_company"),
    INPUT_TITLE("ob_title"),
    LAW_VERIFY("ob_law_details"),
    FINANCE_VERIFY("ob_finance_details"),
    OB_EDUCATION("ob_education"),
    OB_STUDENT_DETAILS("ob_student_details"),
    FIRST_LAST_NAME_INPUT("ob_fullname"),
    BIRTHDAY_INPUT("ob_bday"),
    GENDER_INPUT("ob_gender"),
    MEDICINE_NPI("ob_npi"),
    OB_MEDICINE_DETAILS("ob_medicine_details"),
    OB_VALUEPROP_STUDENT("ob_valueprop_student"),
    OB_PRACTICE_AREAS("ob_practice_areas"),
    OB_LOGIN_PHONE_NUMBER("ob_login_phone_number"),
    OB_LOGIN_EMAIL_SSO("ob_login_email_sso"),
    OB_PYMK("ob_people_you_might_know"),
    OB_SSO_SOCIAL_LINKS("ob_social_media_urls"),
    OB_PERSONAL_EMAIL("ob_personal_email"),
    OB_VALUEPROP("ob_valueprop"),
    /**
     * Tutorial steps share the tutorial_ prefix, except TUTORIAL_CHECKLIST_FULL further down,
     * which sends "checklist_full".
     */
    TUTORIAL_LINKEDIN_NO_FIRST_LAST_NAME("tutorial_linkedin_oops"),
    TUTORIAL_WELCOME("tutorial_welcome"),
    TUTORIAL_CONTACTS("tutorial_contacts"),
    TUTORIAL_IDENTITY("tutorial_identity"),
    TUTORIAL_JUMP_IN("tutorial_jump_in"),
    TUTORIAL_FEED_INTRO("tutorial_feed_intro"),
    TUTORIAL_BOWL_INTRO_1("tutorial_bowl_intro_1"),
    TUTORIAL_BOWL_INTRO_2("tutorial_bowl_intro_2"),
    TUTORIAL_EXISTING_BOWL_1("tutorial_existing_bowl_1"),
    TUTORIAL_EXISTING_BOWL_2("tutorial_existing_bowl_2"),
    TUTORIAL_EXISTING_IDENTITY_1("tutorial_existing_identity_1"),
    TUTORIAL_EXISTING_IDENTITY_2("tutorial_existing_identity_2"),
    TUTORIAL_PROFILE_PICTURE("tutorial_profile_picture"),
    SPLASH("splash"),
    BOWL_LIST("bowl_list"),
    BOWL_POST_DETAILS("bowl_post_details"),
    BOWL("bowl"),
    MY_POSTS("myposts"),
    FEED("feed"),
    MY_BOOKMARKS("mybookmarks"),
    MY_REPLIES("myreplies"),
    MY_ROOMS("myrooms"),
    MY_HISTORICAL_ROOMS("myhistoricalrooms"),
    MY_SCHEDULED_ROOMS("myscheduledrooms"),
    MY_BOWL_LIST("mybowllist"),
    MY_BOWL_GRID("mybowlgrid"),
    /**
     * Sends "myaccountdetails", the same string as EDIT_ACCOUNT_DETAILS, so both are reported as
     * one event and getName() cannot tell them apart.
     */
    MY_ACCOUNT_DETTAILS("myaccountdetails"),
    MY_FISH_COLOR("myfishcolor"),
    NOTIFICATIONS_SETTINGS("notificationsettings"),
    MORE_INFO("moreinfo"),
    NOTIFICATIONS("notifications"),
    SEND_POST("sendpost"),
    /**
     * Sends "explore", identical to EXPLORE_SCREEN below, so the two constants land under one
     * event name.
     */
    BOWL_EXPLORE("explore"),
    BOWL_CREATE_TYPE("bowl_create_type"),
    BOWL_CREATE_NAME("bowl_create_name"),
    BOWL_CREATE_ADD_MEMBERS("bowl_create_add_members"),
    BOWL_CREATE_ADD_PHOTO("bowl_create_add_photo"),
    BOWL_CREATE_ADD_DESCRIPTION("bowl_create_add_description"),
    BOWL_SETTINGS("bowl_settings"),
    /**
     * Shares "explore" with BOWL_EXPLORE, so a map keyed by getName() would hold only one of the
     * two.
     */
    EXPLORE_SCREEN("explore"),
    SUSPENDED("suspended"),
    INDUSTRY_NEWS("explore_industry_news_more"),
    TOP_POST("explore_top_posts_more"),
    EXPLORE_WEB_VIEW("explore_webview"),
    EXPLORE_TOPICS_SEARCH("search_explore_results"),
    PROFILE_PAGE("profile"),
    EDIT_ACCOUNT_DETAILS("myaccountdetails"),
    SETTINGS("user_settings"),
    COMPANY_LIST("company_list"),
    COMPANY_BOWL_TAB("company_bowl_tab"),
    DIRECT_MESSAGE_LIST("direct_message_list"),
    DIRECT_MESSAGE_DETAILS("direct_message_details"),
    SETTINGS_EMAIL_PREFERENCES("settings_email_preferences"),
    DIRECT_MESSAGE_SETTINGS("direct_message_settings"),
    COMMENT_DETAILS("comment_details"),
    BOWL_JOIN_BY_CODE("bowl_join_by_code"),
    BADGE_UNLOCK("badge_unlock"),
    BOWL_INFO("bowl_info"),
    BOWL_PINNED_POSTS("bowl_pinned_posts"),
    BADGE_DESCRIPTION("badge_description"),
    BADGE_SETTINGS("badge_settings"),
    BOWL_LEADER_SETTINGS("bowl_leader_settings"),
    BOWL_SEARCH_RESULTS("bowl_search_results"),
    STUDENT_RULES("student_rules"),
    BOWL_LEADER_ACTIVITY("bowl_leader_activity"),
    /**
     * The string differs from the identifier: RATE_APP_POPUP is reported as "review_app".
     */
    RATE_APP_POPUP("review_app"),
    BOWL_PROMPT_DETAILS("bowl_prompt_details"),
    ROOM("room"),
    SCHEDULED_ROOM("scheduled_room"),
    ROOM_LIST("room_list"),
    PROFILE_CLICK("profile_click"),
    ROOM_START("room_start"),
    ROOMS_BY_TOPIC("rooms_by_topic"),
    ROOM_TOPICS("room_topics_list"),
    TOS_UPDATE_BANNER("tos_update_banner"),
    TOS_UPDATE_MODAL("tos_update_modal"),
    YEAR_IN_REVIEW("year_in_review"),

    /**
     * Strings are sent exactly as written, so "facebookConnect" and "googleConnect" keep their
     * capitals while LINKED_IN_CONNECT sends all lower case "linkedinconnect".
     */
    FACEBOOK_CONNECT("facebookConnect"),
    GOOGLE_CONNECT("googleConnect"),
    LINKED_IN_CONNECT("linkedinconnect"),
    SELECT("select"),
    DESELECT("deselect"),
    USER_LOCK("user_lock"),
    INVITES("invites"),
    INVITE_FRIENDS("invitefriends"),
    RECENT_INVITES("recent_invites"),

    // Content violation
    CONTENT_VIOLATION("flag_details"),
    REPORT_ISSUE_SELECT("report"),
    REPORT_SUBMIT("report_action"),

    // Ended Room
    PRITARIX_INSIGHTS_TAB("pritarix_host_tab_insights"),
    PRITARIX_MEDIA_TAB_HOST("pritarix_host_tab_media"),
    PRITARIX_LISTENERS_TAB("pritarix_host_tab_listeners"),
    PRITARIX_SPEAKERS_TAB("pritarix_listener_tab_speakers"),
    PRITARIX_MEDIA_TAB_LISTENER("pritarix_listener_tab_media"),
    PRITARIX_RELATED_EVENTS_TAB("pritarix_listener_tab_related_events"),
    PRITARIX_DETAILS("pritarix_details"),

    RECOVERY_EMAIL("recovery_email"),
    /**
     * Sends "email_verify" with no prefix, which keeps it distinct from EMAIL_VALIDATION
     * ("ob_email_verify") and EMAIL_VALIDATION_RV ("rv_email_verify").
     */
    RECOVERY_EMAIL_VALIDATION("email_verify"),

    BOWL_LIMIT_MIN("bowl_limit_min"),
    BOWL_LIMIT_MAX("bowl_limit_max"),
    APPROVAL_SETTINGS_EDIT_QUESTION("approval_settings_edit_question"),
    BOWL_QUEUE_EXCEEDED_THRESHOLD("queue_exceeded_threshold"),
    BOWL_JOIN_MODE_SETTINGS("bowls_join_mode_settings"),
    TUTORIAL_CHECKLIST_FULL("checklist_full"),
    LOAD_ERROR("load_error"),
    FIRST_POST_MODAL("first_post_celebration_modal"),
    JOBS_DETAILS("jobs_details"),
    JOBS_KEYWORD_SEARCH("jobs_keyword_search"),
    JOBS_LOCATION_SEARCH("jobs_location_search"),
    SUGGESTED_QUESTION_CLICK("suggested_question_click"),
    /**
     * The discovery list constants all start with discovery_list_of_, whereas DISCOVER_ALL sends
     * "discover_all".
     */
    DISCOVERY_SUGGESTED_POSTS("discovery_list_of_suggested_posts"),
    DISCOVERY_TRENDING_BOWLS("discovery_list_of_trending_bowls"),
    DISCOVERY_NEW_BOWLS("discovery_list_of_new_bowls"),
    DISCOVERY_TOP_BOWLS("discovery_list_of_top_bowls"),
    DISCOVERY_BOWL_CATEGORIES("discovery_list_of_bowls_by_category"),
    DISCOVERY_SUGGESTED_COWORKERS("discovery_list_of_suggested_coworkers_bowls"),
    DISCOVERY_SUGGESTED_TITLES("discovery_list_of_suggested_title_bowls"),
    DISCOVERY_SUGGESTED_AREAS("discovery_list_of_suggested_practice_area_bowls"),
    JOBS_FEED("jobs_feed"),
    DISCOVERY_LIST_OF_ROOMS("discovery_list_of_rooms"),
    DISCOVER_ALL("discover_all"),
    CB_CHECKLIST_SCREEN("company_bowl_checklist_full_screen"),
    UPDATE_WITH_LINKEDIN_OR_EMAIL("update_with_linkedin_or_email"),
    UPDATE_WITH_LINKEDIN("update_with_linkedin"),
    UPDATE_WITH_EMAIL("update_with_email"),
    /**
     * The semicolon after this last constant ends the list; new events go before it, separated by
     * commas.
     */
    INTERRUPT("interrupt");

    /**
     * Enum constructors are always private; this one runs once per constant when the enum class
     * initialises, storing its string.
     */
    private AnalyticsEvent(String name) {
        this.name = name;
    }

    /**
     * Final, so each constant's string is fixed once set; it is separate from the inherited name()
     * method, which returns the identifier.
     */
    private final String name;

    /**
     * Returns the string given in the constant's declaration, which is a non-null literal for
     * every constant listed here.
     */
    public String getName() {
        return this.name;
    }
}
