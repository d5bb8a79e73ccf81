/*
 * Request body that sends a bowl's new description under the key "description". create returns a
 * fresh body holding the given text as passed.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlAdminSettings;

import com.google.gson.annotations.SerializedName;

public class BowlChangeDescriptionBody {
    @SerializedName("description")
    public String description;

    public static BowlChangeDescriptionBody create(String description) {
        BowlChangeDescriptionBody body = new BowlChangeDescriptionBody();
        body.description = description;
        return body;
    }
}
