/*
 * Read-only activity counters that Gson fills from the countOf JSON keys; with no setters,
 * deserialization is the only way they get values.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

public class ActivitiesStatisticResponse {
    /**
     * The field names differ from the JSON keys, so renaming a field keeps working only while its
     * SerializedName stays the same; a key missing from the JSON leaves its int at 0.
     */
    @SerializedName("countOfLikedComments")
    private int commentsLikedNumber;
    @SerializedName("countOfWrittenComments")
    private int commentsWroteNumber;
    @SerializedName("countOfPoints")
    private int pointsNumber;
    @SerializedName("countOfLikedPosts")
    private int postsLikedNumber;
    @SerializedName("countOfWrittenPosts")
    private int postsWroteNumber;
    @SerializedName("countOfSubscriptions")
    private int subscribedNumber;

    public ActivitiesStatisticResponse() {
    }

    public int getCommentsLikedNumber() {
        return this.commentsLikedNumber;
    }

    public int getCommentsWroteNumber() {
        return this.commentsWroteNumber;
    }

    public int getPointsNumber() {
        return this.pointsNumber;
    }

    public int getPostsLikedNumber() {
        return this.postsLikedNumber;
    }

    public int getPostsWroteNumber() {
        return this.postsWroteNumber;
    }

    public int getSubscribedNumber() {
        return this.subscribedNumber;
    }
}
