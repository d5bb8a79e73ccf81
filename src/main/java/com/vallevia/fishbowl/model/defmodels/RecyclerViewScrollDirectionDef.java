/*
 * Holds the scroll-direction strings "top" and "bottom", with a source-retained StringDef so that
 * lint accepts only these where ScrollDirectionType is applied.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecyclerViewScrollDirectionDef {

    public static final String TOP = "top";
    public static final String BOTTOM = "bottom";

    //Declare the constants
    @StringDef(value = {TOP, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollDirectionType {
    }
}
