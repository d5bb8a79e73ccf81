/*
 * Wraps a nullable list of backend bowls returned by a bowls listing.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import java.io.Serializable

data class BowlsListResponse(
    val bowls: List<BackendBowl>?
): Serializable
