/*
 * Seven flow codes numbered 0 to 6 in declaration order under the source-only Type marker;
 * RE_VERIFY_WORK_EMAIL takes 6 rather than sitting next to VERIFY_WORK_EMAIL at 3.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContactEmailFlow {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final int EXISTING_USER = 0;
    public static final int ADD_CONTACT = 1;
    public static final int CHANGE_COMPANY = 2;
    public static final int VERIFY_WORK_EMAIL = 3;
    public static final int VERIFY_COMPANY = 4;
    public static final int NEWCO_UPDATE_COMPANY = 5;
    public static final int RE_VERIFY_WORK_EMAIL = 6;
}
