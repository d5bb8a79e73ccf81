/*
 * Two-color bowl background read from the keys "from" and "to". Gson fills the private fields
 * reflectively, and the getters expose them read-only.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlBackground;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BowlBackground implements Serializable {
    @SerializedName("from")
    private String fromColor;
    @SerializedName("to")
    private String toColor;

    public String getFromColor() {
        return fromColor;
    }

    public String getToColor() {
        return toColor;
    }
}
