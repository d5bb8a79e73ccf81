package com.vallevia.fishbowl.model

import java.io.Serializable
import ul.c_2

/**
 * Both id and name may be null when the payload omits them.
 */
class PendingProfessionalTitle (
    @c_2("id") val id: String? = null,
    @c_2("name") val name: String? = null
) : Serializable
