/*
 * Serializable holder of two mutable lock flags, both false by default and stored under their own
 * JSON names; open for subclassing.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class CrowdState(

        @SerializedName("crowdLocked")
        var crowdLocked: Boolean = false,

        @SerializedName("divisionLocked")
        var divisionLocked: Boolean = false

) : Serializable
