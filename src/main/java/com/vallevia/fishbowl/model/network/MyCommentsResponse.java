/*
 * Gson model for one page of comments, holding the comment list, a result count and a pagination
 * key.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.CommentModel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MyCommentsResponse {
    @SerializedName("results")
    ArrayList<CommentModel> comments;

    @SerializedName("countOfResults")
    int countOfComments;

    /**
     * Handed back by getPaginationKey as received, with no checks; the list and count getters
     * likewise return the stored values.
     */
    @SerializedName("paginationKey")
    String paginationKey;

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public int getCountOfComments() {
        return countOfComments;
    }

    public String getPaginationKey() {
        return paginationKey;
    }
}
