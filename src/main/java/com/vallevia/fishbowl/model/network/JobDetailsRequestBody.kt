/*
 * Request value pairing a listing id with a context key string.
 */
package com.vallevia.fishbowl.model.network

import java.io.Serializable

data class JobDetailsRequestBody(
    val listingId: Long,
    val contextHolderKey: String
) : Serializable
