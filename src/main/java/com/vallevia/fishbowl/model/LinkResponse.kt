/*
 * Open Gson body holding a single optional URL string.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class LinkResponse(
    @SerializedName(value = "url") var url: String? = null
) : Serializable
