/*
 * Provides int codes for horizontal (0) and vertical (1) room carousel layout, plus an IntDef,
 * Orientation, that lint uses to reject other values.
 */
package com.vallevia.fishbowl.model.defmodels;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RoomCarouselOrientation {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    @IntDef(value = {HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }
}
