/*
 * Defines the int codes 0 and 1 as constants, with an annotation kept only in source for tagging
 * values taken from them.
 */
package com.vallevia.fishbowl.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SignAccent {
    public static final int WORKS_AT = 0;
    public static final int ATTENDS = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SignAccentType {
    }
}
