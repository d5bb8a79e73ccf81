/*
 * Serializable Gson model for one location search result, holding a city and a description string.
 */
package com.vallevia.fishbowl.model.network;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LocationSearchResponse implements Serializable {
    @SerializedName("city")
    public String city;

    @SerializedName("description")
    public String description;
}
