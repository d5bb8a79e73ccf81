/*
 * Carries an email and its validation code; both are nullable and serialized under their annotated
 * keys.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserValidationModel(@SerializedName("email") var email:String?,
                               @SerializedName("validationCode") var validationCode:String?

):Serializable
