/*
 * Pairs optional title and body string resource ids for an error message.
 */
package com.vallevia.fishbowl.model.network.backendErrors

data class UserFacingErrorProperties(
    val titleRes: Int?,
    val bodyRes: Int?
)
