/*
 * Models one job position and also serves as its own comparator. compare reads only its two
 * arguments, so an empty UserPositions() works as a comparator object. Positions with equal end
 * dates, or two current ones, order by later start first. Otherwise a current position leads, and
 * then the later end date.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import java.util.Comparator
import com.google.gson.annotations.SerializedName

class UserPositions internal constructor(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("location") var location: String? = null,
    @SerializedName("startDate") var startDate: AppDate? = null,
    @SerializedName("endDate") var endDate: AppDate? = null,
    @SerializedName("isCurrent") var isCurrentPosition: Boolean? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("summary") var summary: String? = null): Serializable, Comparator<UserPositions> {
    override fun compare(o1: UserPositions, o2: UserPositions): Int {
        // Null dates become a fresh AppDate(), so compareTo never sees null.
        val startDateO1 = o1.startDate ?: AppDate()
        val startDateO2 = o2.startDate ?: AppDate()
        val endDateO1 = o1.endDate ?: AppDate()
        val endDateO2 = o2.endDate ?: AppDate()
        var result = when {
            (endDateO2 == endDateO1 || o1.isCurrentPosition == o2.isCurrentPosition && o2.isCurrentPosition == true) -> {
                startDateO2.compareTo(startDateO1)
            }
            o2.isCurrentPosition == true -> 1
            // Reached when only o1 is current, which puts it ahead of o2.
            o1.isCurrentPosition == true -> -1
            else -> {
                endDateO2.compareTo(endDateO1)
            }
        }
        return result
    }
}
