/*
 * Groups the string codes user, bowl, post and comment as constants; the Type annotation is kept
 * only in source and has no runtime effect.
 */
package com.vallevia.fishbowl.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportModelType {

    public static final String USERS = "user";
    public static final String BOWL = "bowl";
    public static final String POST = "post";
    public static final String COMMENT = "comment";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
