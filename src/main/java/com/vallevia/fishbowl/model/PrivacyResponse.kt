/*
 * Holds a single excluded flag read from a Gson-mapped response.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class PrivacyResponse(
    @SerializedName("excluded")
    val excluded: Boolean)
