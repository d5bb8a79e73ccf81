/*
 * Records whether the company is followed and whether job alerts are on; followCompany defaults to
 * false.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CompanyFollowState(
    @SerializedName("followCompany")
    val followCompany: Boolean = false,
    @SerializedName("jobAlerts")
    val jobAlerts: Boolean
) : Serializable
