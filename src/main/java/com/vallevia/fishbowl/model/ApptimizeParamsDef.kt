/*
 * Defines the string keys for remotely tuned parameters, and for each key gives a fallback value,
 * a value type and a name for analytics. The functions are independent lookups, but
 * getDefaultValue and getClass must agree: integer keys default to 0, text keys to an empty
 * string, and every other key is a flag defaulting to false. getValues collects all keys through
 * reflection.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.StringDef

object ApptimizeParamsDef {
    const val ENABLE_GOOGLE_SSO = "enableGoogleSSOv2"
    const val ENABLE_GOOGLE_SSO_V3 = "enableGoogleSSOv3"
    const val TUTORIAL_CHECKLIST_TITLE_VERSION = "tutorialChecklistTitleVersionV2"
    const val SUGGESTED_QUESTION_UX = "suggestedQuestionUx"
    const val SWEEPSTAKES_BANNER_TEXT = "sweepstakesBannerText"
    const val SWEEPSTAKES_POPUP_TEXT = "sweepstakesPopupText"
    const val FEED_FEATURED_POSTS = "feedFeaturedPosts"
    const val ENABLE_DISCOVERY_TAB = "enableDiscoveryTab"
    const val ENABLE_COMPANY_BOWL_ICON = "hasCompanyBowlTab"
    const val ENABLE_COMPANY_BOWL_PRIORITY_IN_CONSOLIDATED_BOWL_LIST =
        "companyBowlPriorityInConsolidatedBowlList"

    /**
     * Kept only in source, so lint checks that callers pass one of these constants; at runtime any
     * string is accepted and lands in the else branches.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
            ENABLE_GOOGLE_SSO,
            ENABLE_GOOGLE_SSO_V3,
            TUTORIAL_CHECKLIST_TITLE_VERSION,
            SUGGESTED_QUESTION_UX,
            SWEEPSTAKES_BANNER_TEXT,
            SWEEPSTAKES_POPUP_TEXT,
            FEED_FEATURED_POSTS,
            ENABLE_DISCOVERY_TAB,
            ENABLE_COMPANY_BOWL_ICON,
            ENABLE_COMPANY_BOWL_PRIORITY_IN_CONSOLIDATED_BOWL_LIST)
    annotation class ApptimizeParamsKey

    /**
     * The result's runtime type matches getClass for the same key, e.g. FEED_FEATURED_POSTS gives
     * 0 and Int.
     */
    fun getDefaultValue(@ApptimizeParamsKey key: String): Any = when (key) {
        FEED_FEATURED_POSTS -> 0
        TUTORIAL_CHECKLIST_TITLE_VERSION -> 0
        SWEEPSTAKES_BANNER_TEXT -> ""
        SWEEPSTAKES_POPUP_TEXT -> ""
        else -> false
    }

    /**
     * get(null) reads the static fields that the const values compile to; the object's own
     * instance field is not a String and is filtered out. Field order is unspecified.
     */
    fun getValues(): List<String> = ApptimizeParamsDef::class.java
            .declaredFields
            .map { it.get(null) }
            .filterIsInstance<String>()

    /**
     * Unlisted keys are returned unchanged, e.g. SWEEPSTAKES_BANNER_TEXT maps to itself.
     */
    fun getAnalyticName(@ApptimizeParamsKey key: String): String {
        return when (key) {
            ENABLE_GOOGLE_SSO_V3 -> "in-sso-v3"
            TUTORIAL_CHECKLIST_TITLE_VERSION -> "checklist"
            ENABLE_DISCOVERY_TAB -> "hasDiscoveryTab"
            FEED_FEATURED_POSTS -> "feedFeaturedPosts"
            else -> key
        }
    }

    fun getClass(@ApptimizeParamsKey key: String): Class<out Any> {
        return when (key) {
            TUTORIAL_CHECKLIST_TITLE_VERSION,
            FEED_FEATURED_POSTS -> Int::class.java
            SWEEPSTAKES_BANNER_TEXT,
            SWEEPSTAKES_POPUP_TEXT-> String::class.java
            else -> Boolean::class.java
        }
    }
}
