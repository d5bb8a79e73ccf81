/*
 * Gson response model for user validation. It holds whether the user exists, was validated or is
 * deactivated, plus a company name and a KnownData object. Only the company name and the
 * deactivated flag have setters.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ValidateUserResponse {
    @SerializedName("companyName")
    public String companyName;

    /**
     * Serialized as "isUserExist" and read through isExistingUser.
     */
    @SerializedName("isUserExist")
    private boolean isExistingUser;

    /**
     * Serialized as "isValidated" and read through isValidate.
     */
    @SerializedName("isValidated")
    private boolean isValidate;

    @SerializedName("deactivatedUser")
    private boolean deactivatedUser;

    @SerializedName("knownData")
    private KnownData knownData;

    public String getCompanyName() {
        return companyName;
    }

    public KnownData getKnownData() {
        return knownData;
    }

    public boolean isDeactivatedUser() {
        return deactivatedUser;
    }

    public boolean isExistingUser() {
        return isExistingUser;
    }

    public boolean isValidate() {
        return isValidate;
    }

    /**
     * companyName is also public, so it can be written directly as well as through this setter.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeactivatedUser(boolean deactivatedUser) {
        this.deactivatedUser = deactivatedUser;
    }
}
