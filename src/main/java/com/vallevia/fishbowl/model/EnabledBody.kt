/*
 * Serializable request body with one boolean, enabled, false by default.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EnabledBody(@SerializedName("enabled") var enabled: Boolean = false) : Serializable
