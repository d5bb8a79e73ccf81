package com.vallevia.fishbowl.model.network;

import e.g.c.x.c_2;

public class CreatePostResponse {
    /**
     * The serialized key is "id", but it is exposed as postId.
     */
    @c_2("id")
    private String postId;

    public String getPostId() {
        return this.postId;
    }
}
