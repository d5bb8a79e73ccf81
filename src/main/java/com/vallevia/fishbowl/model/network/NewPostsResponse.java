package com.vallevia.fishbowl.model.network;

import ul.c_2;

/**
 * Response reporting whether new posts are available.
 */
@SuppressWarnings("unused")
public class NewPostsResponse {
    @c_2("hasNewPosts")
    boolean hasNewPosts;

    public boolean hasNewPosts() {
        return hasNewPosts;
    }
}
