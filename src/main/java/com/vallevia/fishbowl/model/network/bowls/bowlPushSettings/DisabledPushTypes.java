package com.vallevia.fishbowl.model.network.bowls.bowlPushSettings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Which pushes of a bowl the user turned off: true is off, false is on, null is not set.
 */
public class DisabledPushTypes implements Serializable {

    @SerializedName("networking")
    private Boolean networking;

    @SerializedName("newPosts")
    private Boolean newPosts;

    @SerializedName("roomKickoff")
    private Boolean roomKickoff;

    public Boolean isNetworking() {
        return networking;
    }

    public void setNetworking(Boolean networking) {
        this.networking = networking;
    }

    public Boolean isNewPosts() {
        return newPosts;
    }

    public void setNewPosts(Boolean newPosts) {
        this.newPosts = newPosts;
    }

    public Boolean isRoomKickoff() {
        return roomKickoff;
    }

    public void setRoomKickoff(Boolean roomKickoff) {
        this.roomKickoff = roomKickoff;
    }

    /** True when at least one push type is explicitly turned on. */
    public boolean pushEnabled() {
        return Boolean.FALSE.equals(networking) || Boolean.FALSE.equals(newPosts) || Boolean.FALSE.equals(roomKickoff);
    }
}
