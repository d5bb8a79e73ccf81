/*
 * Names the two place strings, onboarding and in-app, with a source-retained StringDef, PlaceType,
 * so lint checks that annotated Strings are one of them.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlaceConstants {

    public static final String ON_BOARDING = "onboarding";
    public static final String IN_APP = "inapp";

    @StringDef(value = {ON_BOARDING, IN_APP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaceType {
    }

}
