package com.vallevia.fishbowl.model

import ul.c_2
import java.io.Serializable

class ModeParams : Serializable {
    /**
     * Defaults to 0 when the payload omits the field.
     */
    @c_2("secondsBetweenSpeakRequests")
    var secondsBetweenSpeakRequests: Long = 0
}
