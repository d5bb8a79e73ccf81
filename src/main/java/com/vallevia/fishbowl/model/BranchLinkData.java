/*
 * Gson model that maps three tilde-prefixed link-data keys to fields with different names; for
 * example, the ~channel key is read back through getSource(). There are no setters, so values come
 * only from deserialization.
 */
package com.vallevia.fishbowl.model;

import com.google.gson.annotations.SerializedName;

public class BranchLinkData {

    @SerializedName("~campaign")
    private String campaignName;
    @SerializedName("~channel")
    private String source;
    @SerializedName("~id")
    private String linkId;

    public String getCampaignName() {
        return campaignName;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getSource() {
        return source;
    }
}
