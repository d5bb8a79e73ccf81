/*
 * Request body carrying one new professional title, serialized under "professionalTitle"; create
 * is a plain factory over the constructor.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChangeTitleBody {

    @SerializedName("professionalTitle")
    private final String newTitle;

    public ChangeTitleBody(String newTitle) {
        this.newTitle = newTitle;
    }

    public static ChangeTitleBody create(String newTitle) {
        return new ChangeTitleBody(newTitle);
    }
}
