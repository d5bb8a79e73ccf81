/*
 * Same shape as the posts-and-bookmarks reply, but Gson reads the keys countOfResults and results
 * into the fields named countOfPosts and posts.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.Post;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MySubscribedResponse {

    @SerializedName("countOfResults")
    int countOfPosts;
    @SerializedName("results")
    ArrayList<Post> posts;

    public MySubscribedResponse() {
    }

    public int getCountOfPosts() {
        return this.countOfPosts;
    }

    public ArrayList<Post> getPosts() {
        return this.posts;
    }
}
