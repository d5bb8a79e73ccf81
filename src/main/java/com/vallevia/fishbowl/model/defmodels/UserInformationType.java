/*
 * Gives int codes for profile information sections, with an IntDef that covers experience,
 * education and contacts.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserInformationType {

    public static final int EXPERIENCE = 0;
    public static final int EDUCATION = 1;
    public static final int CONTACTS = 2;
    /**
     * UNKNOWN (3) is not in InformationType, so lint flags it where that annotation is required.
     */
    public static final int UNKNOWN = 3;

    @IntDef(value = {EXPERIENCE, EDUCATION, CONTACTS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InformationType {
    }
}
