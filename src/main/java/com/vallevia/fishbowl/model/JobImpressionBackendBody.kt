package com.vallevia.fishbowl.model

import java.io.Serializable
import json.JsonField

/**
 * jobTrackingIds is sent under the JSON key "contextHolderKey"; countryId may be null.
 */
data class JobImpressionBackendBody(
        var countryId: String?,
        @field:JsonField("contextHolderKey") var jobTrackingIds: List<String>) : Serializable
