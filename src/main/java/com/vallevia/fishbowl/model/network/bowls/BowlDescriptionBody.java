/*
 * Request body holding one description; with no @SerializedName, its JSON key follows Gson's field
 * naming.
 */
package com.vallevia.fishbowl.model.network.bowls;

public class BowlDescriptionBody {

    public String description;

    public BowlDescriptionBody(String description) {
        this.description = description;
    }
}
