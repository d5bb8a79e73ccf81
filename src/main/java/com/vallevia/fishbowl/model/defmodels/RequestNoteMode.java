/*
 * Defines four request-note modes numbered 0 to 3 (create, submit, edit, update multiple choice),
 * with a source-retained IntDef so lint flags any other int where Mode is applied.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RequestNoteMode {
    public static final int CREATE = 0;
    public static final int SUBMIT = 1;
    public static final int EDIT = 2;
    public static final int UPDATE_MULTIPLE_CHOICE = 3;

    @IntDef({CREATE, SUBMIT, EDIT, UPDATE_MULTIPLE_CHOICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }
}
