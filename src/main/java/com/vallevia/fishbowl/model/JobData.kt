/*
 * Job listing data in which listingId is required and the title and description are optional.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class JobData(
    val listingId: Long,
    val jobTitleText: String? = null,
    var description: String? = null,
) : Serializable
