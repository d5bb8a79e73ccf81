/*
 * COMMENT is 0 and SUB_COMMENT 1 here, but 1 and 2 in ComposeMode, so the two sets are not
 * interchangeable.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommentType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    public static final int COMMENT = 0;
    public static final int SUB_COMMENT = 1;

}
