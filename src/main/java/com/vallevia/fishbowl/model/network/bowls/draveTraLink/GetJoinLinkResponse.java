/*
 * Response carrying a join link from the key "url".
 */
package com.vallevia.fishbowl.model.network.bowls.draveTraLink;

import com.google.gson.annotations.SerializedName;

public class GetJoinLinkResponse {
    @SerializedName("url")
    public String url;
}
