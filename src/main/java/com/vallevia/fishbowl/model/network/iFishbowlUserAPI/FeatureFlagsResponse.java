package com.vallevia.fishbowl.model.network.iFishbowlUserAPI;

import com.vallevia.fishbowl.model.FeatureData;

import java.util.List;

import ul.c_2;

public class FeatureFlagsResponse {

    @c_2("key")
    public String key;
    @c_2("name")
    public String name;
    @c_2("variant")
    public String variant;
    /**
     * Despite the field name, these are the generic "elements" of the feature flag.
     */
    @c_2("elements")
    public List<String> pledgesCompanyIds;
    @c_2("data")
    public FeatureData data;
}
