/*
 * Six compose modes where each edit mode is its create mode plus 3: POST 0 pairs with EDIT_POST 3,
 * COMMENT 1 with 4, SUB_COMMENT 2 with 5.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ComposeMode {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}
    public static final int POST = 0;
    public static final int COMMENT = 1;
    public static final int SUB_COMMENT = 2;
    public static final int EDIT_POST = 3;
    public static final int EDIT_COMMENT = 4;
    public static final int EDIT_SUB_COMMENT = 5;
}
