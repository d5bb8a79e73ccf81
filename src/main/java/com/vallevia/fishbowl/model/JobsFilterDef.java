/*
 * Two string constants for job filter kinds, with a SOURCE-retention annotation so lint can
 * restrict parameters to them.
 */
package com.vallevia.fishbowl.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JobsFilterDef {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LOCATION, QUERY})
    public @interface Type {}

    public static final String LOCATION = "location";
    public static final String QUERY = "query";

}
