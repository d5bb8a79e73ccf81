/*
 * Four mutual item codes numbered 0 to 3: contacts, company contacts, bowls and room.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MutualItemsType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface MutualType {}
    public static final int CONTACTS = 0;
    public static final int COMPANY_CONTACTS = 1;
    public static final int BOWLS = 2;
    public static final int ROOM = 3;
}
