/*
 * Request body of profile fields to validate. create() returns an empty instance; callers set the
 * public fields directly, or use setBirthdate, which returns this so calls can be chained.
 */
package com.vallevia.fishbowl.model.network.authorization;

import java.util.List;

import app.json.adapters.AppDate;

import com.google.gson.annotations.SerializedName;

public class ValidateUserPropertiesBody {
    @SerializedName("dorraVio")
    public List<String> dorraVio;

    /**
     * The JSON keys differ from the field names here: professionalTitle is read from title, and
     * companyName from company.
     */
    @SerializedName("professionalTitle")
    public String title;

    @SerializedName("companyName")
    public String company;

    @SerializedName("gender")
    public String gender;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("birthday")
    public AppDate birthday;



    public static ValidateUserPropertiesBody create() {
        return new ValidateUserPropertiesBody();
    }

    public ValidateUserPropertiesBody setBirthdate(AppDate date) {
        this.birthday = date;
        return this;
    }
}
