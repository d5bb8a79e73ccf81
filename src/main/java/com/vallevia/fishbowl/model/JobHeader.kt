/*
 * Describes one job search result: title, location, posting time, apply link, employer and
 * optional salary range, rating, job types and urgency data. Being Serializable, a header can be
 * passed whole along with its nested JobEmployer, which is Serializable too.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson maps several JSON keys to other property names: payPercentile10 fills minSalary,
 * payPercentile90 fills maxSalary, jobResultTrackingKey fills resultTrackingKey and
 * nativeJobViewUrlParams fills trackingUrlParams. Parameters with defaults may be left out when
 * constructing a header in Kotlin.
 */
data class JobHeader(val locationName: String,
                     val posted: String,
                     val jobTitleText: String?,
                     val applyUrl: String?,
                     val easyApply: Boolean? = null,
                     val employerNameFromSearch: String,
                     val employer: JobEmployer,
                     @field:SerializedName("urgencySignal") val urgencySignal: UrgencySignal? = null,
                     val jobLink: String,
                     val hasSalaryEstimate: Boolean,
                     val normalizedJobTitle: String?,
                     val payCurrency: String,
                     val salarySource: String? = null,
                     val rating: Double? = null,
                     @field:SerializedName("jobResultTrackingKey") val resultTrackingKey: String? = null,
                     @field:SerializedName("jobCountryId") val jobCountryId: String? = null,
                     @field:SerializedName("payPercentile10") val minSalary: Int? = null,
                     @field:SerializedName("payPercentile90") val maxSalary: Int? = null,
                     val jobType: List<String>? = null,
                     @field:SerializedName("nativeJobViewUrlParams") val trackingUrlParams: String? = null) : Serializable
