/*
 * Groups the string and int constants for discovery sections, with lint-checked annotation types
 * over them. It maps a discovery section type to its header string resource and to its analytics
 * screen event. Both mappers switch on the string and fall back to a default for types without a
 * case.
 */
package com.vallevia.fishbowl.model;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiscoverAllDef {

    /**
     * SOURCE retention: the annotation only lets lint flag arguments outside these nine constants,
     * and at run time any string passes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
        SUGGESTED_BOWLS,
        TRENDING_BOWLS,
        NEW_BOWLS,
        SUGGESTED_POSTS,
        SUGGESTED_ROOMS,
        BOWL_CATEGORIES,
        SUGGESTED_PRACTICE_AREA_BOWLS,
        SUGGESTED_COWORKERS_BOWLS,
        SUGGESTED_TITLE_BOWLS
    })
    public @interface DiscoveryType {}

    public static final String SUGGESTED_BOWLS = "garbeFen";
    public static final String TRENDING_BOWLS = "trendingBowls";
    public static final String NEW_BOWLS = "newBowls";
    public static final String SUGGESTED_POSTS = "suggestedPosts";
    public static final String SUGGESTED_ROOMS = "jalsaLia";
    public static final String BOWL_CATEGORIES = "bowlCategories";
    public static final String SUGGESTED_PRACTICE_AREA_BOWLS = "suggestedPracticeAreaBowls";
    public static final String SUGGESTED_COWORKERS_BOWLS = "suggestedCoworkersBowls";
    public static final String SUGGESTED_TITLE_BOWLS = "suggestedTitleBowl";

    /**
     * Item kinds within a discovery list, stored as uppercase strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
        BOWL, POST
    })
    public @interface DiscoveryItemType {}

    public static final String BOWL = "BOWL";
    public static final String POST = "POST";


    /**
     * Types without a case, namely SUGGESTED_BOWLS, TRENDING_BOWLS and BOWL_CATEGORIES, all get
     * the trending bowls header. As with any switch on a String, a null value throws
     * NullPointerException.
     */
    public static int getTitleHeader(@DiscoveryType String value) {
        return switch (value) {
            case SUGGESTED_PRACTICE_AREA_BOWLS -> R.string.practice_area_bowls_header_subtitle;
            case NEW_BOWLS -> R.string.new_bowls;
            case SUGGESTED_COWORKERS_BOWLS -> R.string.coworkers_bowls_header_subtitle;
            case SUGGESTED_POSTS -> R.string.sugested_posts_header;
            case SUGGESTED_ROOMS -> R.string.new_events;
            case SUGGESTED_TITLE_BOWLS -> R.string.title_bowls_header_subtitle;
            default -> R.string.trending_bowls;
        };
    }

    /**
     * Int values 0 to 3, ordered from the shortest time window to the longest.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
        LAST_HOUR, DAY, WEEK, MONTH
    })
    public @interface TimeFilterType {}

    public static final int LAST_HOUR = 0;
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;

    /**
     * SUGGESTED_BOWLS has no case here and gets the top-bowls event, while TRENDING_BOWLS has its
     * own. BOWL_CATEGORIES shares the default header in getTitleHeader but maps to its own event
     * here.
     */
    public static AnalyticsEvent getScreenByDiscoveryType(@DiscoveryType String type) {
        return switch (type) {
            case TRENDING_BOWLS -> AnalyticsEvent.DISCOVERY_TRENDING_BOWLS;
            case SUGGESTED_POSTS -> AnalyticsEvent.DISCOVERY_SUGGESTED_POSTS;
            case SUGGESTED_ROOMS -> AnalyticsEvent.DISCOVERY_LIST_OF_ROOMS;
            case NEW_BOWLS -> AnalyticsEvent.DISCOVERY_NEW_BOWLS;
            case BOWL_CATEGORIES -> AnalyticsEvent.DISCOVERY_BOWL_CATEGORIES;
            case SUGGESTED_PRACTICE_AREA_BOWLS -> AnalyticsEvent.DISCOVERY_SUGGESTED_AREAS;
            case SUGGESTED_COWORKERS_BOWLS -> AnalyticsEvent.DISCOVERY_SUGGESTED_COWORKERS;
            case SUGGESTED_TITLE_BOWLS -> AnalyticsEvent.DISCOVERY_SUGGESTED_TITLES;
            default -> AnalyticsEvent.DISCOVERY_TOP_BOWLS;
        };
    }
}
