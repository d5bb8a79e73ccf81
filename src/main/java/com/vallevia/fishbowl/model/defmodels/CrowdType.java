/*
 * Crowd codes 0 to 4 with DEFAULT at -1, outside that range so it never equals one of the other
 * crowd codes.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CrowdType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final int EDUCATION = 0;
    public static final int LAW = 1;
    public static final int FINANCE = 2;
    public static final int STUDENT = 3;
    public static final int MEDICINE = 4;
    public static final int DEFAULT = -1;

}
