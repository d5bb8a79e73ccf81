package com.vallevia.fishbowl.model.network

import ul.c_2

/**
 * Carries one non-null option string; unlike the other bodies here, it is not Serializable.
 */
data class MarkTutorialOptionRequestBody(
    @field:c_2("option") val option: String
)
