/*
 * Registration data used by the LinkedIn, Facebook and Google factories. There are four create
 * overloads, and each sets a different subset of apikey, companyId, email and validationCode,
 * leaving the rest null. The overloads differ only in how many arguments they take, so which
 * fields get filled depends on the count: two arguments mean (key, companyId), while three mean
 * (apikey, email, validationCode).
 */
package com.vallevia.fishbowl.model.network.authorization.createUser;

import com.google.gson.annotations.SerializedName;

public class RegistrationDataLinkedIn extends RegistrationData {

    @SerializedName("apikey")
    public String apikey;

    @SerializedName("email")
    public String email;

    @SerializedName("validationCode")
    public String validationCode;

    /**
     * The field is named companyId but is sent under the JSON key companyLinkedinId.
     */
    @SerializedName("companyLinkedinId")
    public String companyId;


    /**
     * Sets only apikey; the other three fields are left null.
     */
    public static RegistrationDataLinkedIn create(String apikey) {
        RegistrationDataLinkedIn d = new RegistrationDataLinkedIn();
        d.apikey = apikey;
        return d;
    }

    /**
     * Sets everything except companyId.
     */
    public static RegistrationDataLinkedIn create(String apikey, String email, String validationCode) {
        RegistrationDataLinkedIn d = new RegistrationDataLinkedIn();
        d.apikey = apikey;
        d.email = email;
        d.validationCode = validationCode;
        return d;
    }

    /**
     * Sets the key and the company id; email and validationCode stay null.
     */
    public static RegistrationDataLinkedIn create(String key, String companyId) {
        RegistrationDataLinkedIn d = new RegistrationDataLinkedIn();
        d.apikey = key;
        d.companyId = companyId;
        return d;
    }

    /**
     * Sets all four fields, with the company id second.
     */
    public static RegistrationDataLinkedIn create(String key, String companyId, String email, String validationCode) {
        RegistrationDataLinkedIn d = new RegistrationDataLinkedIn();
        d.apikey = key;
        d.companyId = companyId;
        d.email = email;
        d.validationCode = validationCode;
        return d;
    }
}
