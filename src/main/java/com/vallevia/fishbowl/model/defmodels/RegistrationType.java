/*
 * Groups two separate registration code sets: int kinds of institution, checked by the Type
 * IntDef, and flow-name strings, checked by the FlowType StringDef. Both annotations are
 * source-only, so they guide lint and do nothing at run time.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegistrationType {
    public static final int UNKNOWN = -1;
    public static final int COMPANY = 0;
    public static final int SCHOOL = 1;
    public static final int UNIVERSITIES = 2;

    public static final String STUDENT = "students";
    public static final String PROFESSIONAL = "professional";
    /**
     * LINKED_IN and SIGN_IN_V2 are not in FlowType. Only STUDENT, PROFESSIONAL and EXISTING_USER
     * pass its check.
     */
    public static final String LINKED_IN = "linkedin";
    public static final String SIGN_IN_V2 = "signinv2";
    public static final String EXISTING_USER = "existing_user";

    @StringDef(value = {STUDENT, PROFESSIONAL, EXISTING_USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlowType {
    }

    @IntDef(value = {COMPANY, SCHOOL, UNIVERSITIES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
