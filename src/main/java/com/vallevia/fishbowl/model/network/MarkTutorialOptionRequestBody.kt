/*
 * Request body sending one option string under the JSON key option.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName

data class MarkTutorialOptionRequestBody(
    @field:SerializedName("option") val option: String
)
