/*
 * Holds a time value and a show count, both defaulting to zero.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class JoinRequestDelayData(val time: Long = 0L, val showTimes: Int = 0) : Serializable
