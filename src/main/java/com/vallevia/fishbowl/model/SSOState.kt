/*
 * Holds one mutable state string, which Gson reads and writes under the key state.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class SSOState(
        @SerializedName("state")
        var state: String
) : Serializable
