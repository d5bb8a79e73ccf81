package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.Post;

import e.g.c.x.c_2;

import java.util.ArrayList;

public class MyPostsAndMyBookmarksResponse {

    /**
     * countOfPosts is filled separately from posts, so it need not equal posts.size().
     */
    @c_2("countOfPosts")
    int countOfPosts;
    @c_2("posts")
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
