/*
 * Three discovery bowl listing codes, DEFAULT 0, TRENDING 1 and NEW 2, under the source-only Type
 * marker.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiscoveryBowlType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    public static final int DEFAULT = 0;
    public static final int TRENDING = 1;
    public static final int NEW = 2;

}
