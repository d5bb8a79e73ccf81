/*
 * Wraps one non-null Boolean that Gson reads from the JSON key "state".
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class State(@field:SerializedName("state") var state:Boolean): Serializable
