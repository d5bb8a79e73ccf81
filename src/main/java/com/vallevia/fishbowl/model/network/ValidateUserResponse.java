package com.vallevia.fishbowl.model.network;

import ul.c_2;

/**
 * Result of user validation: existence, validation and deactivation flags, plus company name and
 * known data.
 */
@SuppressWarnings("unused")
public class ValidateUserResponse {
    @c_2("companyName")
    public String companyName;

    @c_2("isUserExist")
    private boolean isExistingUser;

    /**
     * isValidate() returns this field. It is false when the response omits it.
     */
    @c_2("isValidated")
    private boolean isValidate;

    @c_2("deactivatedUser")
    private boolean deactivatedUser;

    @c_2("knownData")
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
     * Only the company name and deactivation flag can be changed after parsing.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeactivatedUser(boolean deactivatedUser) {
        this.deactivatedUser = deactivatedUser;
    }
}
