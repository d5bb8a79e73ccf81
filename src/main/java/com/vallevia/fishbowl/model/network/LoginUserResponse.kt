/*
 * Login reply holding a session token, user and session data; the JSON key sessionKey fills
 * sessionToken.
 */
package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.SessionResponse
import com.vallevia.fishbowl.model.User

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class LoginUserResponse : Serializable {
    @SerializedName("sessionKey")
    var sessionToken: String? = null
        /**
         * Setters are private, so outside code only reads these; Gson sets the fields directly.
         */
        private set

    @SerializedName("user")
    var user: User? = null
        private set

    @SerializedName("sessionData")
    var sessionData: SessionResponse? = null
        private set
}
