package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.Post;

import e.g.c.x.c_2;

import java.util.ArrayList;

public class MySubscribedResponse {

    /**
     * This reads "countOfResults" and "results" into fields named for posts.
     */
    @c_2("countOfResults")
    int countOfPosts;
    @c_2("results")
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
