/*
 * Holds a degree still in progress, as read from JSON, and turns it into the general EducationData
 * shape so it can go wherever education entries are used.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OngoingEducation(
        @SerializedName("degreeType") val degreeType: String?,
        @SerializedName("subjectMatterPrimary") val subjectMatterPrimary: String?,
        @SerializedName("subjectMatterDual") val subjectMatterDual: String?,
        @SerializedName("doctorateType") val doctorateType: String?,
        @SerializedName("graduationDate") val graduationDate: AppDate?,
) : Serializable {

    /**
     * Copies fields across mostly by name; degreeType is not carried over and degree is always
     * null, while subjectMatterPrimary becomes subjectMatter.
     */
    fun toEducationData() : EducationData {
        return EducationData(
                degree = null,
                graduationDate = graduationDate,
                subjectMatter = subjectMatterPrimary,
                subjectMatterDual = subjectMatterDual,
                doctorateType = doctorateType,
        )
    }
}
