/*
 * Gson response model holding a single share URL string for a post.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PostShareUrlResponse {

    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
