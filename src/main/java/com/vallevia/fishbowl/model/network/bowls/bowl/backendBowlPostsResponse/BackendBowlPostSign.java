/*
 * Serializable Gson model whose fields take JSON keys of the same names: display strings, a nested
 * first/last name object and a SignType value.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse;

import com.vallevia.fishbowl.model.SignType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackendBowlPostSign implements Serializable {
    @SerializedName("companyDisplayName")
    public String companyDisplayName;
    @SerializedName("firstLastName")
    public BackendBowlPostFirstLastName firstLastName;
    @SerializedName("location")
    public String location;
    @SerializedName("professionalTitle")
    public String professionalTitle;
    @SerializedName("signType")
    public SignType signType;
    @SerializedName("userColor")
    public String userColor;
}
