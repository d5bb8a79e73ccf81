package com.vallevia.fishbowl.model.network.authorization;

import ul.c_2;

/**
 * Response to a phone number check. isValid is boxed and may stay null when the key is absent.
 * deactivatedUser defaults to false.
 */
public class MobileNumberVerificationResponse {



    @c_2("isValid")
    public Boolean isValid;

    @c_2("deactivatedUser")
    public boolean deactivatedUser;


}
