/*
 * Lists the channels a registration can come from, each read and written by Gson as a numeric
 * string.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

enum class RegistrationChannel {

    /**
     * Numbering starts at "0" here and rises by one per constant.
     */
    @SerializedName("0")
    UNKNOWN,

    @SerializedName("1")
    LINKEDIN,

    @SerializedName("2")
    EMAIL,

    @SerializedName("3")
    PRE_REG,

    @SerializedName("4")
    PHONE,

    @SerializedName("5")
    GOOGLE,

    @SerializedName("6")
    FACEBOOK,

}
