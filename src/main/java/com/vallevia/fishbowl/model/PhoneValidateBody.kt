package com.vallevia.fishbowl.model

import java.io.Serializable
import ul.c_2

/**
 * The property validationCode is serialized under the key "phoneValidationCode".
 */
class PhoneValidateBody (@c_2("phone") var phone: String? = null, @c_2("phoneValidationCode") var validationCode: String? = null) : Serializable
