/*
 * Holds a Gson-mapped response with a title name, the number of titles and a list of profile image
 * strings, all of them nullable.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopTitleResponse(
    @SerializedName("numberOfTitles")
    val numberOfTitles: Int?,
    @SerializedName("titleName")
    val title: String?,
    @SerializedName("profileImages")
    val profileImages: List<String>?
) : Serializable
