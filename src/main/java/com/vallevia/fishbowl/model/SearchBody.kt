/*
 * Request body carrying a search text and a pagination key, either of which may be null.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class SearchBody(@SerializedName("search") val search: String?,
                      @SerializedName("paginationKey") val paginationKey: String?)
