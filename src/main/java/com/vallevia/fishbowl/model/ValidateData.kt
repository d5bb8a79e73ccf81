/*
 * Holds an email and a phone, each with its own validation code, all null until set; the email
 * code maps to the key validationCode.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ValidateData():Serializable{

    @SerializedName("email")
    var email: String? = null

    @SerializedName("validationCode")
    var emailValidationCode: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("phoneValidationCode")
    var phoneValidationCode: String? = null

}
