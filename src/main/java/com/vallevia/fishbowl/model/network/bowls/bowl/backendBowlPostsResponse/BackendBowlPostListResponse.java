/*
 * Gson target whose JSON "posts" array becomes a list of Post models.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse;

import com.vallevia.fishbowl.model.Post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BackendBowlPostListResponse {
    @SerializedName("posts")
    public List<Post> posts;
}
