/*
 * Gson-serialized request body that carries a single integer join mode.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class JoinModeBody(@SerializedName(value = "joinMode") var joinMode: Int) : Serializable
