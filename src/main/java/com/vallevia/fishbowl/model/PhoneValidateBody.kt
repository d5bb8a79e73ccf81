/*
 * Pairs a phone number with a validation code; gson maps validationCode to the JSON key
 * phoneValidationCode, and both may be null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PhoneValidateBody (@SerializedName("phone") var phone: String? = null, @SerializedName("phoneValidationCode") var validationCode: String? = null) : Serializable
