package com.vallevia.fishbowl.model.network;

import ul.c_2;

import app.json.adapters.AppDate;

/**
 * Asks whether posts newer than the given date exist. The flag chooses whether system messages are
 * ignored.
 */
@SuppressWarnings("unused")
public class HasNewPostsBody {
    @c_2("lastPostDate")
    AppDate date;
    @c_2("skipSystemMessages")
    boolean skipSystemMessages;

    public HasNewPostsBody(AppDate date, boolean skipSystemMessages) {
        this.date = date;
        this.skipSystemMessages = skipSystemMessages;
    }
}
