/*
 * Int codes for two URI schemes, FILE 0 and CONTENT 1, under the source-only UriScheme marker,
 * plus two string keys named under the app's package path.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImagePickerType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface UriScheme {}

    public static final int FILE = 0;
    public static final int CONTENT = 1;

    public static final String EXTRA_IMAGE_SCHEME = "com.vallevia.fishbowl.ui.activities.image_scheme";
    public static final String REQUEST_IMAGE_PATH = "com.vallevia.fishbowl.activities.request_image_path";

}
