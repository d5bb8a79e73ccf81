/*
 * Holds a list of posts and a separate count from countOfPosts; the count is read from JSON, not
 * computed from posts.size(), so the two can differ.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.Post;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPostsAndMyBookmarksResponse {

    @SerializedName("countOfPosts")
    int countOfPosts;
    @SerializedName("posts")
    ArrayList<Post> posts;

    public MyPostsAndMyBookmarksResponse() {
    }

    public int getCountOfPosts() {
        return this.countOfPosts;
    }

    public ArrayList<Post> getPosts() {
        return this.posts;
    }
}
