/*
 * String codes for four award categories, the none and regular values and five percentile buckets,
 * plus a lookup from category code to logo drawable.
 */
package com.vallevia.fishbowl.model.defmodels;

import com.vallevia.fishbowl.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AwardDef {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AwardType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface AwarPercentileType {}

    public static final String UPLIFTING = "uplifting";
    public static final String SMART = "smart";
    public static final String FUNNY = "funny";
    public static final String HELPFUL = "helpful";

    public static final String NONE = "none";
    public static final String REGULAR = "regular";

    /**
     * Percentiles are numeric strings, so they compare as text: "5" never equals the int 5, and
     * "10" orders before "5".
     */
    public static final String IN_1_PERCENTILE = "1";
    public static final String IN_5_PERCENTILE = "5";
    public static final String IN_10_PERCENTILE = "10";
    public static final String IN_20_PERCENTILE = "20";
    public static final String IN_25_PERCENTILE = "25";

    /**
     * Each of the four category codes returns its drawable id and every other string, NONE and
     * REGULAR included, returns -1; a null argument throws NullPointerException, as any switch on
     * a String does.
     */
    public static int getLogo(String categoryName) {
        switch (categoryName) {
            case UPLIFTING: return R.drawable.ic_top_uplifting_logo;
            case SMART:  return R.drawable.ic_top_smart_logo;
            case HELPFUL:  return R.drawable.ic_top_helpful_logo;
            case FUNNY:  return R.drawable.ic_top_funny_logo;
            default:  return -1;
        }
    }
}
