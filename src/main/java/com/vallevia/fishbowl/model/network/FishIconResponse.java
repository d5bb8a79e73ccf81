/*
 * Gson maps imageName to fishIconName and serviceImageUrl to fishUrl; with no setters,
 * deserialization is the only way they get values.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

public class FishIconResponse {
    @SerializedName("imageName")
    private String fishIconName;
    @SerializedName("serviceImageUrl")
    private String fishUrl;

    public String getFishIconName() {
        return this.fishIconName;
    }

    public String getFishUrl() {
        return this.fishUrl;
    }
}
