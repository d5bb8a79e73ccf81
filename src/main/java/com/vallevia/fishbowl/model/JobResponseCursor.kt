/*
 * Paging position giving the next page number and optional cursor.
 */
package com.vallevia.fishbowl.model

data class JobResponseCursor(
    val nextPageNumber: Int,
    val nextPageCursor: String? = null
)
