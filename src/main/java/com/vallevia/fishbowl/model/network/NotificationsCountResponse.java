/*
 * Gson response model whose single integer holds a notifications count.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NotificationsCountResponse {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
