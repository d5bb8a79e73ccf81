/*
 * Holds a user's external sign-in ids; Gson maps the JSON key "linkedin" onto linkedIn.
 */
package com.vallevia.fishbowl.model.user;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ExternalAuthIds implements Serializable {

    @SerializedName("linkedin")
    public String linkedIn;
}
