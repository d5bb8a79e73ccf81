/*
 * Names remote configuration entries as enum constants, each carrying the string it is stored
 * under, and findByKey maps a raw key string back to its constant.
 */
package app.support

enum class RemoteConfigKey(val key: String) {
    POST_EDIT_TIME("post_edit_time"),
    COMMENT_EDIT_TIME("comment_edit_time"),
    INITIAL_INVITE_SKIP_BUTTON("initial_invite_skip_button"),
    PHONE_NUMBER_SKIP_BUTTON("phone_number_skip_button"),
    PERSONALIZED_FEED("personalized_feed"),
    DIVISIONS_EXPLORE("divisions_explore"),
    MIN_NUMBER_OF_FEEDS("min_number_of_feeds"),
    PARTNERSHIP_ALIASES("partnership_aliases"),
    BOWL_LIST_DISABLED("bowl_list_disabled"),
    STUDENTS_BOWLS_FILTER("students_bowls_filter"),
    ALLOWED_SOCIAL_NETWORKS("crowd_social_networks"),
    RE_CAPTCHA_VALUE(""),
    ADDITIONAL_ONBOARDING_SCREENS("additional_onboarding_screens"),
    COMPANIES_TAB_DISABLED("companies_tab_disabled"),
    SWEEPSTAKES_STATE("sweepstakes_state"),
    COMPANY_BOWL_UNLOCK_LIMIT("company_bowl_unlock_limit"),
    MAX_NUMBER_OF_USERS_PENDING_APPROVAL("maxNumberOfUsersPendingApproval"),
    /** The state DigestEmailDialog offers itself in (1 or 5); the dialog stores 6 once answered. */
    SHOW_DIGEST_EMAIL_CONFIRMATION("show_digest_email_confirmation");

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose key equals the
         * argument exactly, case included; an unknown key gives null.
         */
        fun findByKey(key: String): RemoteConfigKey? {
            return values().firstOrNull { it.key == key }
        }
    }
}
