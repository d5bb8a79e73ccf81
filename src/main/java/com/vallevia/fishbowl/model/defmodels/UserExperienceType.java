/*
 * Numbers seven profile input fields 0 to 6 (organization, title, location, school, degree, field
 * of study, user links), with a source-retained IntDef, InputType, so lint flags other ints where
 * it is applied.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserExperienceType {

    public static final int ORGANIZATION = 0;
    public static final int TITLE = 1;
    public static final int LOCATION = 2;
    public static final int SCHOOL = 3;
    public static final int DEGREE = 4;
    public static final int FIELD_OF_STUDY = 5;
    public static final int USER_LINKS = 6;
    //Declare the constants
    @IntDef({ORGANIZATION, TITLE, LOCATION, SCHOOL, DEGREE, FIELD_OF_STUDY, USER_LINKS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputType {
    }

}
