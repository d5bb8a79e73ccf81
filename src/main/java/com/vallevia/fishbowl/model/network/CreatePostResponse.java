/*
 * Reads the id key of the reply into postId.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

public class CreatePostResponse {
    @SerializedName("id")
    private String postId;

    public String getPostId() {
        return this.postId;
    }
}
