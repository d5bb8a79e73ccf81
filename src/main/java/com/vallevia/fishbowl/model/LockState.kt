package com.vallevia.fishbowl.model

import app.types.ReportReason
import ul.c_2
import java.io.Serializable

class LockState : Serializable {
    @c_2("violations")
    var violations: List<ReportReason>? = null

    /**
     * Stays -1 when the payload omits "subtype", which tells a missing value apart from zero.
     */
    @c_2("subtype")
    var subType: Int = -1
}
