/*
 * Impression report payload; toBackendBody keeps only countryId and jobTrackingIds, dropping the
 * other three fields.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JobImpressionBody(
    var countryId: String?,
    @SerializedName("contextHolderKey") var jobTrackingIds: List<String>,
    var jobIds: List<Long>? = null,
    var locationName: String,
    var searchQuery: String
) : Serializable

fun JobImpressionBody.toBackendBody(): JobImpressionBackendBody {
    return JobImpressionBackendBody(
        this.countryId,
        this.jobTrackingIds
    )
}
