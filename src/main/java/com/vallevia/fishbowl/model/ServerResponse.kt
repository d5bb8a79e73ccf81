/*
 * Response holding a success flag sent as a JSON boolean.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class ServerResponse(@SerializedName("success") var success: Boolean)
