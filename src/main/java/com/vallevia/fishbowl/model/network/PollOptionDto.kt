/*
 * Serializable poll option sent inside MessageBody, holding only its text.
 */
package com.vallevia.fishbowl.model.network

import java.io.Serializable

data class PollOptionDto(
    val text: String? = null,
) : Serializable
