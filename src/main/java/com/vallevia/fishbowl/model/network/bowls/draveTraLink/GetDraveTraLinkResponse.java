/*
 * Gson model holding the single url string of its response.
 */
package com.vallevia.fishbowl.model.network.bowls.draveTraLink;

import com.google.gson.annotations.SerializedName;

public class GetDraveTraLinkResponse {

    @SerializedName("url")
    public String url;
}
