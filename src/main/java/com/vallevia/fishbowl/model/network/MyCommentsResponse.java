package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.CommentModel;

import java.util.ArrayList;

import ul.c_2;

/**
 * One page of the user's comments. The total count and the key for the next page come with it.
 */
@SuppressWarnings("unused")
public class MyCommentsResponse {
    @c_2("results")
    ArrayList<CommentModel> comments;

    @c_2("countOfResults")
    int countOfComments;

    /**
     * Opaque key for fetching the next page. It is returned exactly as received.
     */
    @c_2("paginationKey")
    String paginationKey;

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public int getCountOfComments() {
        return countOfComments;
    }

    /**
     * Returns null when the response carried no key.
     */
    public String getPaginationKey() {
        return paginationKey;
    }
}
