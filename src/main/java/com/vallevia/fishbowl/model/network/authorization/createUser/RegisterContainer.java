/*
 * Holds the two parts of a registration payload; CreateUserBody sends it under the key "data".
 */
package com.vallevia.fishbowl.model.network.authorization.createUser;

import com.google.gson.annotations.SerializedName;

public class RegisterContainer  {
    @SerializedName("registrationData")
    public RegistrationData registrationData;

    @SerializedName("userProfileData")
    public UserProfileData userProfileData;
}
