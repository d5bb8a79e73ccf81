/*
 * Open, serializable base response holding only an optional name, so subclasses can extend it.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class SearchResponse(
        @SerializedName("name") var name: String? = null
) : Serializable
