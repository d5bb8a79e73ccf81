/*
 * Pairs a bowl id, a time and a day with a background path.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class CompanyBowlBackground(
    val bowlId: String,
    val time: Int,
    val day: Int,
    val backgroundPath: String
) : Serializable
