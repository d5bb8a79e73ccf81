/*
 * Wraps a single token string, which Gson reads and writes under the key "token".
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class LnTokenBody(@SerializedName("token") val token: String)
