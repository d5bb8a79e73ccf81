package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.Post;

import e.g.c.x.c_2;

import java.util.List;

public class FeedPostsResponse {
    /**
     * Either field stays null if its key is missing from the response.
     */
    @c_2("crowdName")
    private String crowdName;
    @c_2("posts")
    private List<Post> posts;

    public String getCrowdName() {
        return this.crowdName;
    }

    public List<Post> getPosts() {
        return this.posts;
    }
}
