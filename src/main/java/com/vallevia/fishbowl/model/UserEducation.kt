/*
 * Holds one education entry that Gson maps from JSON. Each instance also acts as a Comparator that
 * sorts entries newest first, by graduation date and then by start date.
 */
package com.vallevia.fishbowl.model

import java.util.Comparator

import app.json.adapters.AppDate
import com.google.gson.annotations.SerializedName

class UserEducation(@SerializedName("school") var school: School? = null,
                    @SerializedName("field") var field: String? = null,
                    @SerializedName("degree") var degree: String? = null,
                    @SerializedName("startDate") var startDate: AppDate? = null,
                    @SerializedName("graduationDate") var graduationDate: AppDate? = null,
                    @SerializedName("description") var description: String? = null) : BaseUserExperience(1),
    Comparator<UserEducation> {

    // Newest first: by graduation date, or by start date when graduation dates are equal
    override fun compare(o1: UserEducation, o2: UserEducation): Int {
        // The arguments are swapped (o2 compared to o1), so the order is descending. Two null
        // graduation dates count as equal and fall through to start dates. Any missing date is
        // replaced by a new AppDate() before comparing.
        return if (o1.graduationDate == o2.graduationDate)
            (o2.startDate ?: AppDate()).compareTo(
                o1.startDate ?: AppDate()
            )
        else
            (o2.graduationDate ?: AppDate()).compareTo(
                o1.graduationDate ?: AppDate()
            )
    }


}
