package com.vallevia.fishbowl.model

import java.util.Comparator

import app.json.adapters.AppDate
import ul.c_2

/**
 * The value 1 passed to BaseUserExperience marks this entry as education.
 */
class UserEducation(@c_2("school") var school: School? = null,
                    @c_2("field") var field: String? = null,
                    @c_2("degree") var degree: String? = null,
                    @c_2("startDate") var startDate: AppDate? = null,
                    @c_2("graduationDate") var graduationDate: AppDate? = null,
                    @c_2("description") var description: String? = null) : BaseUserExperience(1),
    Comparator<UserEducation> {

    // Newest first: by graduation date, or by start date when graduation dates are equal
    override fun compare(o1: UserEducation, o2: UserEducation): Int {
        // Equal graduation dates, including both null, fall back to start dates. Any null date is
        // replaced by a default AppDate before comparing, so null entries still sort instead of
        // throwing.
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
