/*
 * Wraps a ValidateData under the key data, together with a provider string; neither may be null.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ValidateRequest(@SerializedName("provider") val provider:String,
                           @SerializedName("data") val data:ValidateData):Serializable
