package com.vallevia.fishbowl.model.network;

import e.g.c.x.c_2;

/**
 * Each field is filled from a differently named key, e.g. countOfWrittenComments fills
 * commentsWroteNumber. A key that is absent leaves the int at 0.
 */
public class ActivitiesStatisticResponse {
    @c_2("countOfLikedComments")
    private int commentsLikedNumber;
    @c_2("countOfWrittenComments")
    private int commentsWroteNumber;
    @c_2("countOfPoints")
    private int pointsNumber;
    @c_2("countOfLikedPosts")
    private int postsLikedNumber;
    @c_2("countOfWrittenPosts")
    private int postsWroteNumber;
    @c_2("countOfSubscriptions")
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
