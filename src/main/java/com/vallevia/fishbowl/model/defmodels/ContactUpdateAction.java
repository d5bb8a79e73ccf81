/*
 * The two string actions, add and remove, tagged by the source-only Type marker.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContactUpdateAction {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final String ADD = "add";
    public static final String REMOVE = "remove";

}
