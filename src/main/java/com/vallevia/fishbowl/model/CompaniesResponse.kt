/*
 * The Gson response for a list of companies plus a count, which defaults to 0 when absent.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class CompaniesResponse(
    @SerializedName("companies")
    val companies: ArrayList<Company>,
    @SerializedName("countOfCompanies")
    val countOfCompanies: Int = 0,
)
