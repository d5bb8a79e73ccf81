/*
 * Gson response model holding a user's point total as an int.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserPointsResponse {
    @SerializedName("points")
    public int points;
}
