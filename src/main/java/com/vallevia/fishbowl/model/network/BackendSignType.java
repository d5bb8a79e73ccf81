/*
 * Gson model pairing a post sign with an integer type code that getType maps onto SignType by
 * ordinal.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.PostSign;
import com.vallevia.fishbowl.model.SignType;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class BackendSignType {
    @SerializedName("sign")
    private PostSign sign;

    @SerializedName("type")
    private int type;

    public PostSign getSign() {
        return sign;
    }

    /**
     * Returns null for the code -1. A code from 0 up to one below the enum's length picks that
     * constant, so 0 gives the first. Any other value, such as -5 or a code equal to the enum's
     * length, falls back to SignType.Company.
     */
    public SignType getType() {
        if(type == -1) {
            return null;
        }

        if(hasBackendSignType()) {
            return SignType.values()[type];
        }
        else {
            return SignType.Company;
        }
    }

    public boolean hasBackendSignType() {
        return type>=0 && type< SignType.values().length;
    }
}
