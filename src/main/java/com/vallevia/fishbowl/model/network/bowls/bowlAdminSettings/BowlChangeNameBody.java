/*
 * Gson model whose Java field newName is written under the JSON key "name"; create fills it in one
 * step.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlAdminSettings;

import com.google.gson.annotations.SerializedName;

public class BowlChangeNameBody {
    @SerializedName("name")
    public String newName;

    public static BowlChangeNameBody create(String newName) {
        BowlChangeNameBody body = new BowlChangeNameBody();
        body.newName = newName;
        return body;
    }
}
