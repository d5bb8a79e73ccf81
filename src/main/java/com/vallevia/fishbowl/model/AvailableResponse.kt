/*
 * Holds the single flag that Gson reads from the JSON key available.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class AvailableResponse(@SerializedName("available") val available: Boolean)
