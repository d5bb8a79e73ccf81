package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants for define variant for verify user's new company that is displayed to users
 */
public class VerifyNewCoVariant {

    /**
     * Original layout is 0; variants follow as 1 and 2, all listed in the Variant annotation,
     * which is checked only at compile time.
     */
    public static final int ORIGINAL = 0;

    public static final int VARIANT_B = 1;

    public static final int VARIANT_C = 2;
    //Declare the constants
    @IntDef({ORIGINAL, VARIANT_B, VARIANT_C})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Variant {
    }
}
