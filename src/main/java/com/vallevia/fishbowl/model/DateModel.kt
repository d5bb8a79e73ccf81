/*
 * Immutable day, hour, minute and second counts; nothing checks their ranges.
 */
package com.vallevia.fishbowl.model

data class DateModel(
    val days:Int,
    val hours:Int,
    val minutes:Int,
    val seconds:Int
)
