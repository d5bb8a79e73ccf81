/*
 * Gson-mapped response holding a nullable post list and an integer timePeriod.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class CompanySearchResponse(
    @SerializedName("posts")
    val posts: ArrayList<PostModel>?,
    @SerializedName("timePeriod")
    val timePeriod: Int,
) {

}
