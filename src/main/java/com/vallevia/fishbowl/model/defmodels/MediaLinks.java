/*
 * Media link codes IMAGES 0 and WEB_LINKS 1, tagged by the source-only MediaLinkType marker.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaLinks {

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaLinkType {}

    public static final int IMAGES = 0;
    public static final int WEB_LINKS = 1;

}
