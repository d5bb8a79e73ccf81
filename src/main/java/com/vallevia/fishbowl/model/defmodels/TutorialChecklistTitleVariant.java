/*
 * Defines int codes zero to four choosing the tutorial checklist title: the original or variants B
 * to E.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 0 - Original title
 * 1 - Variant B
 * 2 - Variant C
 * 3 - Variant D
 * 4 - Variant E
 */

public class TutorialChecklistTitleVariant {
    public static final int ORIGINAL = 0;
    /**
     * Variant letters are offset from their codes, so B is one and E is four.
     */
    public static final int VARIANT_B = 1;
    public static final int VARIANT_C = 2;
    public static final int VARIANT_D = 3;
    public static final int VARIANT_E = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Variant {}
}
