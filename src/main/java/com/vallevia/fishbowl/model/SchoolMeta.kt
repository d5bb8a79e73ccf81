/*
 * Serializable school profile combining role, school type, school level and state, with every
 * field nullable and defaulting to null.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SchoolMeta(@SerializedName("educationRole") var educationRole: EducationRole? = null,
                 @SerializedName("schoolType") var schoolTypeEnum: SchoolTypeEnum? = null,
                 @SerializedName("schoolLevel") var schoolLevelEnum: SchoolLevelEnum? = null,
                 @SerializedName("state") var state: String? = null) : Serializable {

    /**
     * String templates print a missing value as "null", so a HIGH_SCHOOL level with no role gives
     * "High School null".
     */
    fun userTitle(): String = "${schoolLevelEnum?.value} ${educationRole?.name}"
}
