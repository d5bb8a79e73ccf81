/*
 * Gson response model whose single flag says whether new posts exist.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NewPostsResponse {
    @SerializedName("hasNewPosts")
    boolean hasNewPosts;

    public boolean hasNewPosts() {
        return hasNewPosts;
    }
}
