/*
 * Request body made of an integer issue type and an optional free-text description.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ReportBody {

    @SerializedName("issueType")
    private final int issueType;

    @SerializedName("issueDescription")
    private String issueDescription;

    /**
     * The description stays null here; the two-argument constructor fills it.
     */
    public ReportBody(int issueType) {
        this.issueType = issueType;
    }

    public ReportBody(int issueType, String issueDescription) {
        this.issueType = issueType;
        this.issueDescription = issueDescription;
    }
}
