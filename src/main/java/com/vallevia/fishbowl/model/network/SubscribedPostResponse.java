/*
 * Gson response model with public flags for whether a post is subscribed and whether it is
 * bookmarked.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SubscribedPostResponse {
    @SerializedName("isSubscribed")
    public boolean subscribed;

    @SerializedName("inBookmarks")
    public boolean bookmarked;
}
