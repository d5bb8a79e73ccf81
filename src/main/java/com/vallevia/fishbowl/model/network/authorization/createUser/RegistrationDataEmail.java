/*
 * Registration data made of an email and a validation code. create assigns its two arguments in
 * that order, email first and code second.
 */
package com.vallevia.fishbowl.model.network.authorization.createUser;

import com.google.gson.annotations.SerializedName;

public class RegistrationDataEmail extends RegistrationData {

    @SerializedName("email")
    public String email;

    @SerializedName("validationCode")
    public String validationCode;


    public static RegistrationDataEmail create(String email, String code) {
        RegistrationDataEmail d = new RegistrationDataEmail();
        d.email = email;
        d.validationCode = code;
        return d;
    }
}
