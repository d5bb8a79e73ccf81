/*
 * Gson model of a page of posts with a total count and a pagination key. Fields keep their Gson
 * defaults when a key is missing, so getPosts and getPaginationKey may return null and
 * getCountOfPosts may return zero.
 */
package com.vallevia.fishbowl.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class MyPostsResponse implements Serializable {

    @SerializedName("countOfPosts")
    int countOfPosts;
    @SerializedName("posts")
    ArrayList<PostModel> posts;
    @SerializedName("paginationKey")
    String paginationKey;

    public int getCountOfPosts() {
        return countOfPosts;
    }

    public String getPaginationKey() {
        return paginationKey;
    }

    public ArrayList<PostModel> getPosts() {
        return posts;
    }
}
