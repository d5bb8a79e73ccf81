/*
 * Gives int codes for selecting (0) or editing (1) practice areas, with a source-retained IntDef,
 * Type, that lets lint reject other ints.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PracticeAreaFlow {
    public static final int SELECT_AREAS = 0;
    public static final int EDIT_AREAS = 1;

    @IntDef({SELECT_AREAS, EDIT_AREAS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
