/*
 * Models a company with its list of positions and also ranks organisations against each other.
 * compare first sorts each organisation's positions with the UserPositions comparator. It then
 * reads the top position's current flag and dates, defaulting to false or a new AppDate().
 * Organisations with equal end dates, or two current ones, order by later start date first.
 * Otherwise a current one comes first, and then the later end date.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.util.Collections
import java.util.Comparator
import com.google.gson.annotations.SerializedName

class UserOrganization internal constructor(
    @SerializedName("companyHubId") var companyHubId: String? = null,
    @SerializedName("companyId") var companyId: String? = null,
    @SerializedName("name") var companyName: String? = null,
    @SerializedName("iconUrl") var iconUrl: String? = null,
    @SerializedName("positions") var positions: ArrayList<UserPositions> = ArrayList()
) : BaseUserExperience(0), Comparator<UserOrganization> {

    override fun compare(o1: UserOrganization, o2: UserOrganization):Int {
        var result: Int
        // The in-place sort reorders each caller's positions list as a side effect, which makes
        // firstOrNull below the top-ranked position.
        Collections.sort(o1.positions, UserPositions())
        Collections.sort(o2.positions, UserPositions())
        val isCurrentPositionO1 : Boolean = o1.positions.firstOrNull()?.isCurrentPosition ?: false
        val isCurrentPositionO2 : Boolean = o2.positions.firstOrNull()?.isCurrentPosition ?: false
        val startDateO1 = o1.positions.firstOrNull()?.startDate ?: AppDate()
        val startDateO2 = o2.positions.firstOrNull()?.startDate ?: AppDate()
        val endDateO1 = o1.positions.firstOrNull()?.endDate ?: AppDate()
        val endDateO2 = o2.positions.firstOrNull()?.endDate ?: AppDate()
        result = when {
            (endDateO2 == endDateO1 || isCurrentPositionO1 == isCurrentPositionO2 && isCurrentPositionO2) -> {
                startDateO2.compareTo(startDateO1)
            }
            // Reached only when exactly one is current; returning 1 puts o1, the non-current one,
            // after o2.
            isCurrentPositionO2 -> 1
            isCurrentPositionO1 -> -1
            else -> {
                endDateO2.compareTo(endDateO1)
            }
        }
        return result
    }
}
