/*
 * Search request with a required location id and optional query, cursor and type.
 */
package com.vallevia.fishbowl.model

data class JobSearchRequestBody(
    val locationId: Long,
    val searchQuery: String? = null,
    val cursor: JobResponseCursor? = null,
    val locationType: String? = null
)
