package com.vallevia.fishbowl.model

import java.io.Serializable
import ul.c_2

class ConvoEventModel : Serializable {
    @c_2("createdOn")
    var createdOn: String? = null

    @c_2("from")
    var from: String? = null

    /**
     * Keeps "unknown" when the payload has no type.
     */
    @c_2("type")
    val type: String = "unknown"
}
