/*
 * Serializable, mutable education record whose nullable fields default to null and map to
 * snake_case JSON keys, with a conversion into OngoingEducation.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import education.Degree
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EducationData(

    @SerializedName("specialty")
    var specialty: String? = null,

    @SerializedName("university")
    var university: String? = null,

    @SerializedName("degree")
    var degree: Degree? = null,

    @SerializedName("graduation_date")
    var graduationDate: AppDate? = null,

    @SerializedName("subject_matter")
    var subjectMatter: String? = null,

    @SerializedName("subject_matter_dual")
    var subjectMatterDual: String? = null,

    @SerializedName("doctorate_type")
    var doctorateType: String? = null,

    ) : Serializable {

    /**
     * Arguments after degreeType are positional, so their order must match the OngoingEducation
     * constructor. degreeType is null when degree is null.
     */
    fun toOngoingEducation(): OngoingEducation {
        // Reads the current var values at call time, so edits made before the call show up in the
        // result; specialty and university are never passed on.
        return OngoingEducation(degreeType = degree?.name,
            subjectMatter, subjectMatterDual, doctorateType, graduationDate)
    }

}
