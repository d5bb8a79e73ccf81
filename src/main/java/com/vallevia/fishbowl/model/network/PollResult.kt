package com.vallevia.fishbowl.model.network

import java.io.Serializable
import json.JsonKey

/**
 * Texts and deeplink for the poll results button; every field is nullable and defaults to null.
 */
class PollResult : Serializable {
    @JsonKey("resultsButtonDeeplink")
    var resultsButtonDeeplink : String? = null

    @JsonKey("resultsButtonText")
    var resultsButtonText : String? = null

    @JsonKey("resultsSubtitle")
    var resultsSubtitle : String? = null

    @JsonKey("resultsTitle")
    var resultsTitle : String? = null
}
