package com.vallevia.fishbowl.model.network;

import e.g.c.x.c_2;

public class FishIconResponse {
    /**
     * These fields read "imageName" and "serviceImageUrl" under different Java names.
     */
    @c_2("imageName")
    private String fishIconName;
    @c_2("serviceImageUrl")
    private String fishUrl;

    public String getFishIconName() {
        return this.fishIconName;
    }

    public String getFishUrl() {
        return this.fishUrl;
    }
}
