package com.vallevia.fishbowl.model

import java.io.Serializable

import ul.c_2

/**
 * Serializable, so both fields must stay serializable types.
 */
data class IndustryRequestModel(
    @c_2("industryId") val industryId: String,
    @c_2("division") val division: String
): Serializable
