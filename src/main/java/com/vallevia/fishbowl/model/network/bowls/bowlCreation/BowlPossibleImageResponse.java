/*
 * Response holding one candidate bowl image: a preview URL ("preview") and a full image URL
 * ("image").
 */
package com.vallevia.fishbowl.model.network.bowls.bowlCreation;

import com.google.gson.annotations.SerializedName;

public class BowlPossibleImageResponse {
    @SerializedName("preview")
    public String previewUrl;
    @SerializedName("image")
    public String imageUrl;
}
