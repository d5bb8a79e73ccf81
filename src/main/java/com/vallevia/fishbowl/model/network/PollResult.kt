/*
 * Gson model of a poll's results section: title, subtitle and a button's text and deeplink.
 */
package com.vallevia.fishbowl.model.network

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PollResult : Serializable {
    /**
     * Each field stays null when its JSON key is missing.
     */
    @SerializedName("resultsButtonDeeplink")
    var resultsButtonDeeplink : String? = null

    @SerializedName("resultsButtonText")
    var resultsButtonText : String? = null

    @SerializedName("resultsSubtitle")
    var resultsSubtitle : String? = null

    @SerializedName("resultsTitle")
    var resultsTitle : String? = null
}
