/*
 * Response holding a success flag sent as a JSON integer.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class ServerIntResponse(@SerializedName("success") var success: Int)
