/*
 * Gson-filled reply for a feed, holding the crowd name and the list of Post items; each stays null
 * when its key is missing.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.Post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedPostsResponse {
    @SerializedName("crowdName")
    private String crowdName;
    @SerializedName("posts")
    private List<Post> posts;

    public String getCrowdName() {
        return this.crowdName;
    }

    public List<Post> getPosts() {
        return this.posts;
    }
}
