package com.vallevia.fishbowl.model.network.authorization.createUser;

import ul.c_2;

public class RegistrationDataEmail extends RegistrationData {

    @c_2("email")
    public String email;

    @c_2("validationCode")
    public String validationCode;


    /**
     * Plain field copy with no validation. Null arguments stay null.
     */
    public static RegistrationDataEmail create(String email, String code) {
        RegistrationDataEmail d = new RegistrationDataEmail();
        d.email = email;
        d.validationCode = code;
        return d;
    }
}
