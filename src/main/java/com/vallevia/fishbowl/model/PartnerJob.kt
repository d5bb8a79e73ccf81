/*
 * Pairs one partner job's data with its header and tracking data, mapped from the JSON keys job,
 * header and gaTrackerData; all three default to null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PartnerJob(
    @SerializedName("job") val jobData: JobData? = null,
    @SerializedName("header") val jobHeader: JobHeader? = null,
    @SerializedName("gaTrackerData") var gaTrackerData: GDTrackerData? = null
) : Serializable
