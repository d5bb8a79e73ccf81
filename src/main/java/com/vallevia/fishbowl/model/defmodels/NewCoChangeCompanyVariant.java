/*
 * Defines int codes zero to two, picking the original change-company flow or variant B or C.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 0 - Original
 * 1 - Variant B
 * 2 - Variant C
 */

public class NewCoChangeCompanyVariant {
    public static final int ORIGINAL = 0;
    public static final int VARIANT_B = 1;
    public static final int VARIANT_C = 2;

    /**
     * Source retention means the compiler discards this annotation, so reflection cannot read it
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Variant {}
}
