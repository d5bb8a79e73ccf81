/*
 * Serializable Gson model pairing a last message with its update time; createWithText builds one
 * locally without any server data.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse;

import app.json.adapters.AppDate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class BackendBowlPostState implements Serializable {
    @SerializedName("lastMessage")
    public String lastMessage;
    @SerializedName("lastUpdate")
    public AppDate lastUpdate;

    public static BackendBowlPostState createWithText(String text) {
        BackendBowlPostState state = new BackendBowlPostState();
        state.lastMessage = text;
        // Stamped with the device's current epoch milliseconds at creation, not a server time.
        state.lastUpdate = new AppDate(new Date().getTime());
        return state;
    }
}
