/*
 * Two listener tab modes, SENIOR_LISTENERS 0 and ALL_LISTENERS 1, tagged by the source-only Mode
 * marker.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ListenersTabMode {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}
    public static final int SENIOR_LISTENERS = 0;
    public static final int ALL_LISTENERS = 1;

}
