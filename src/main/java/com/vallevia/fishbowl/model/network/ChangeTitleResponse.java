/*
 * Gson response model that exposes the TitleState the backend sends under "state".
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.TitleState;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChangeTitleResponse {

    @SerializedName("state")
    private TitleState titleState;

    public TitleState getTitleState() {
        return titleState;
    }
}
