/*
 * Gson model of a bowl's push state: id, name and icon URL under their JSON keys, plus a
 * pushDisablingData string.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlPushSettings;

import com.vallevia.fishbowl.model.network.bowls.BackendBowl;

import com.google.gson.annotations.SerializedName;

public class BowlPushStateResponse {

    /**
     * Builds a response from a bowl already held, copying its id, name and icon URL.
     */
    public static BowlPushStateResponse createWithBowl(BackendBowl bowl, BowlPushSettingsData data) {
        BowlPushStateResponse response = new BowlPushStateResponse();
        response.id = bowl.getId();
        response.name = bowl.getName();
        response.icon = bowl.getIconUrl();
        return response;
    }

    @SerializedName("pushDisablingData")
    public String data;

    @SerializedName("_id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("iconUrl")
    public String icon;
}
