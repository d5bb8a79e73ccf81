/*
 * Gson model whose reportType field travels under the JSON key "issueType".
 */
package com.vallevia.fishbowl.model.network.bowls.bowlAdminSettings;

import com.google.gson.annotations.SerializedName;

public class BowlReportBody {
    @SerializedName("issueType")
    public int reportType;

    /**
     * Private, so instances come only from create, which always sets the type.
     */
    private BowlReportBody() {
    }

    public static BowlReportBody create(int issueType) {
        BowlReportBody body = new BowlReportBody();
        body.reportType = issueType;
        return body;
    }
}
