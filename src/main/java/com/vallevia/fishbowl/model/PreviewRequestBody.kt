/*
 * Carries a nullable url and checkRecentlyPostedFeedId as a Gson-mapped, serializable body.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PreviewRequestBody(@SerializedName("url")val url: String?, @SerializedName("checkRecentlyPostedFeedId")val checkRecentlyPostedFeedId: String?): Serializable
