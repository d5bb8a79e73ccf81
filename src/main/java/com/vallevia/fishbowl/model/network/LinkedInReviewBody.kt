package com.vallevia.fishbowl.model.network

import java.io.Serializable

import ul.c_2

/**
 * Holds a single required, non-null URL string and is Serializable.
 */
data class LinkedInReviewBody(
    @field:c_2("lnUrl") val url: String
) : Serializable
