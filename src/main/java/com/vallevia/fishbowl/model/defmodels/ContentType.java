/*
 * String codes post and comment; FishbowlModelType names the same pair as ints 0 and 1.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContentType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final String POST = "post";
    public static final String COMMENT = "comment";
}
