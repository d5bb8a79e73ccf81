/*
 * Gson response model returned for an email code check. Its public fields say whether the user
 * exists or is deactivated, and whether a company exists. It also carries the company name and
 * subtype and a KnownData object.
 */
package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.CompanySubType;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ValidateEmailCodeResponse {

    @SerializedName("isUserExist")
    public boolean isUserExist;

    @SerializedName("knownData")
    public KnownData knownData;

    @SerializedName("existingCompany")
    public boolean existingCompany;

    @SerializedName("companyName")
    public String companyName;

    @SerializedName("companySubtype")
    public CompanySubType companySubType;

    @SerializedName("deactivatedUser")
    public boolean deactivatedUser;

}
