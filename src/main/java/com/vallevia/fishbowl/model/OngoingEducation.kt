package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import ul.c_2

/**
 * Every field is nullable, so a payload missing any key still deserializes.
 */
data class OngoingEducation(
        @c_2("degreeType") val degreeType: String?,
        @c_2("subjectMatterPrimary") val subjectMatterPrimary: String?,
        @c_2("subjectMatterDual") val subjectMatterDual: String?,
        @c_2("doctorateType") val doctorateType: String?,
        @c_2("graduationDate") val graduationDate: AppDate?,
) : Serializable {

    /**
     * Copies every field except degreeType, which is always passed as null, so the returned
     * EducationData never carries this object's degree type.
     */
    fun toEducationData() : EducationData {
        return EducationData(
                degreeType = null,
                graduationDate = graduationDate,
                subjectMatterPrimary = subjectMatterPrimary,
                subjectMatterDual = subjectMatterDual,
                doctorateType = doctorateType,
        )
    }
}
