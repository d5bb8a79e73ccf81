/*
 * Connection quality report for one uid, holding its transmit and receive quality values.
 */
package com.vallevia.fishbowl.model

data class AgoraConnectionStateModel(val uid: Long, val txQuality: Int, val rxQuality: Int)
