/*
 * Holds a nullable post id and date; Gson maps the data property to the JSON key date.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class RecentlyPostedModel(
    @SerializedName("postId")
    val postId: String?,
    @SerializedName("date")
    val data: AppDate?
):Serializable
