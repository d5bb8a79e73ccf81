/*
 * SPEAKER 0 and LISTENER 1; ConvoEventsConstants numbers the same names 1 and 2, so the sets are
 * not interchangeable.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VelnoLinMode {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}
    public static final int SPEAKER = 0;
    public static final int LISTENER = 1;
}
