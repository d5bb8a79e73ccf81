/*
 * Gson-mapped mode setting that gives the seconds between speak requests and defaults to 0.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModeParams : Serializable {
    @SerializedName("secondsBetweenSpeakRequests")
    var secondsBetweenSpeakRequests: Long = 0
}
