package com.vallevia.fishbowl.model.network.authorization.createUser;

import ul.c_2;

/**
 * Wraps both parts under the "data" key of CreateUserBody.
 */
public class RegisterContainer  {
    @c_2("registrationData")
    public RegistrationData registrationData;

    @c_2("userProfileData")
    public UserProfileData userProfileData;
}
