package com.vallevia.fishbowl.model.network;

import ul.c_2;

/**
 * Subscription and bookmark state of a post. Both flags default to false when absent.
 */
@SuppressWarnings("unused")
public class SubscribedPostResponse {
    @c_2("isSubscribed")
    public boolean subscribed;

    @c_2("inBookmarks")
    public boolean bookmarked;
}
