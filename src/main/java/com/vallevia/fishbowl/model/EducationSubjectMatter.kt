/*
 * Gson model with one serialized field, the subject's name.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

data class EducationSubjectMatter(
    @SerializedName("name") val name: String,
)
