/*
 * Gson response model for one feature flag: its key, name and variant, a list of ids read from the
 * "elements" key, and attached feature data.
 */
package com.vallevia.fishbowl.model.network.iFishbowlUserAPI;

import com.vallevia.fishbowl.model.FeatureData;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FeatureFlagsResponse {

    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("variant")
    public String variant;
    @SerializedName("elements")
    public List<String> pledgesCompanyIds;
    @SerializedName("data")
    public FeatureData data;
}
