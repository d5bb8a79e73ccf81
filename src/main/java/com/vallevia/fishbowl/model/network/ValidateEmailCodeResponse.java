package com.vallevia.fishbowl.model.network;

import com.vallevia.fishbowl.model.CompanySubType;

import ul.c_2;

/**
 * Result of checking an email code. It reports whether the user exists, known data, company match
 * and deactivation state.
 */
@SuppressWarnings("unused")
public class ValidateEmailCodeResponse {

    @c_2("isUserExist")
    public boolean isUserExist;

    @c_2("knownData")
    public KnownData knownData;

    @c_2("existingCompany")
    public boolean existingCompany;

    @c_2("companyName")
    public String companyName;

    @c_2("companySubtype")
    public CompanySubType companySubType;

    @c_2("deactivatedUser")
    public boolean deactivatedUser;

}
