/*
 * Request body sending the date of the last known post and whether system messages should be
 * skipped, both fixed at construction.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

import app.json.adapters.AppDate;

@SuppressWarnings("unused")
public class HasNewPostsBody {
    @SerializedName("lastPostDate")
    AppDate date;
    @SerializedName("skipSystemMessages")
    boolean skipSystemMessages;

    public HasNewPostsBody(AppDate date, boolean skipSystemMessages) {
        this.date = date;
        this.skipSystemMessages = skipSystemMessages;
    }
}
