/*
 * Holds restricted-mode state, which Gson maps from the JSON keys named in the annotations;
 * isEnabled reads the key enabled.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Each field has a default: unlocked, disabled, no start date, and a timePeriod of 7.
 */
class RestrictedModel(
        @SerializedName("isLocked")
        val isLocked: Boolean = false,
        @SerializedName("enabled")
        val isEnabled: Boolean = false,
        @SerializedName("restrictedModeStartDate")
        val restrictedModeStartDate: String? = null,
        @SerializedName("timePeriod")
        val timePeriod: Int = 7
) : Serializable
