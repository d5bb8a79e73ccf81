/*
 * POST 0 and COMMENT 1 as ints; ContentType carries the same pair as the strings post and comment.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FishbowlModelType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelType {}
    public static final int POST = 0;
    public static final int COMMENT = 1;

}
