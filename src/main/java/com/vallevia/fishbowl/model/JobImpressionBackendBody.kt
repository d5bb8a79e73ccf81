/*
 * Carries a country id and a list of job tracking ids; Gson writes the list under the JSON key
 * contextHolderKey.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class JobImpressionBackendBody(
        var countryId: String?,
        @field:SerializedName("contextHolderKey") var jobTrackingIds: List<String>) : Serializable
