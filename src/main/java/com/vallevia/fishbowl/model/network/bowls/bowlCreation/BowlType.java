/*
 * A bowl type from the backend, with its id read from "_id". shouldShowVisibilityCheckbox comes
 * from the key "isShowVisibilityChangeCheckbox".
 */
package com.vallevia.fishbowl.model.network.bowls.bowlCreation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BowlType implements Serializable {
    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("nameHint")
    public String nameHint;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("isShowVisibilityChangeCheckbox")
    public boolean shouldShowVisibilityCheckbox;
}
