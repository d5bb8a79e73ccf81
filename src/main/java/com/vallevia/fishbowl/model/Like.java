/*
 * Gson and Serializable reaction by one user, whose equality and hash code depend only on the user
 * id.
 */
package com.vallevia.fishbowl.model;

import java.io.Serializable;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

import session.UserSessionManager;

public class Like implements Serializable {

    @SerializedName("_id")
    private final String id;
    @SerializedName("userId")
    private final String userId;
    @SerializedName("reactionType")
    private final ReactionType reactionType;
    @SerializedName("date")
    private final String date;

    /**
     * Builds a local like for the signed-in user taken from the session, with id "-1" and the
     * current time as Date.toString() text. It needs a user in the session.
     */
    public Like(ReactionType reactionType) {
        id = "-1";
        date = new Date().toString();
        userId = UserSessionManager.getInstance().getUser().getUserId();
        this.reactionType = reactionType;
    }

    @Override
    public boolean equals(Object obj) {
        Like like = (Like) obj;
        // Two likes by the same user are equal even if their reaction types differ, which matches
        // hashCode below.
        return this.userId.equals(like.getUserId());
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public ReactionType getReactionType() {
        return reactionType;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }

}
