package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.SessionResponse
import com.vallevia.fishbowl.model.User

import java.io.Serializable

import ul.c_2

/**
 * Setters are private, so code outside this class can only read these fields.
 */
class LoginUserResponse : Serializable {
    /**
     * All three fields start null and may stay null; check before use.
     */
    @c_2("sessionKey")
    var sessionToken: String? = null
        private set

    @c_2("user")
    var user: User? = null
        private set

    @c_2("sessionData")
    var sessionData: SessionResponse? = null
        private set
}
