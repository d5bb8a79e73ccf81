/*
 * Serializable Gson model mapping JSON keys "date", "_id" and "userId"; its fields are private and
 * the class defines no accessors.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse;

import app.json.adapters.AppDate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackendBowlPostLikes implements Serializable {
    @SerializedName("date")
    private AppDate date;

    @SerializedName("_id")
    private String id;

    @SerializedName("userId")
    private String userId;
}
