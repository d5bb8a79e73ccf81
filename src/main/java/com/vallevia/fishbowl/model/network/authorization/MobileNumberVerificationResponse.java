/*
 * Backend reply to a phone check: isValid is a Boolean, so it stays null when the key is missing,
 * while deactivatedUser defaults to false.
 */
package com.vallevia.fishbowl.model.network.authorization;

import com.google.gson.annotations.SerializedName;

public class MobileNumberVerificationResponse {



    @SerializedName("isValid")
    public Boolean isValid;

    @SerializedName("deactivatedUser")
    public boolean deactivatedUser;


}
