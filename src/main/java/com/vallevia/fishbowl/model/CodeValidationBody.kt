/*
 * A serializable request body holding a single token under the JSON key authToken.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CodeValidationBody(
        @SerializedName("authToken")
        var authToken: String
) : Serializable
