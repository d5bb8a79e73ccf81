/*
 * Gender strings with capitalised first letters, Male, Female and Custom, so they match only that
 * exact spelling.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GenderTypeDef {

    @Retention(RetentionPolicy.SOURCE)
    public @interface GenderType {}
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";
    public static final String CUSTOM = "Custom";

}
