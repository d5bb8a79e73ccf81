/*
 * Wraps one of three direction strings for comment loading. The Direction annotation has SOURCE
 * retention, so lint checks the allowed values at compile time only, and the constructor stores
 * whatever string it receives.
 */
package com.vallevia.fishbowl.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommentDirection {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
        DESC, ASC, AROUND
    })
    public @interface Direction {}

    public static final String DESC = "desc";
    public static final String ASC = "asc";
    public static final String AROUND = "around";

    private final String direction;
    public CommentDirection(@Direction String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return this.direction;
    }
}
