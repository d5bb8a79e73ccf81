package com.vallevia.fishbowl.model.network;

import ul.c_2;

/**
 * Holds the share link for a post, unchanged from the response.
 */
@SuppressWarnings("unused")
public class PostShareUrlResponse {

    @c_2("url")
    String url;

    public String getUrl() {
        return url;
    }
}
