/*
 * Join mode codes DEFAULT 0 and REQUEST_TO_JOIN 1, with their analytics names.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JoinMode {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}
    public static final int DEFAULT = 0;
    public static final int REQUEST_TO_JOIN = 1;

    /**
     * Returns "default" or "request_to_join" for the two codes and "" for any other int.
     */
    public static String getAnalyticName(@JoinMode.Mode int mode) {
        switch (mode) {
            case DEFAULT:
                return "default";
            case REQUEST_TO_JOIN:
                return "request_to_join";
            default:
                return "";
        }
    }
}
