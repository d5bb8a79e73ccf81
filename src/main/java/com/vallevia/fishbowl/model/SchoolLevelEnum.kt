/*
 * School levels with a display label each; Gson reads the JSON strings "0" to "3" into these
 * constants, and the companion turns labels or numbers back into constants.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

enum class SchoolLevelEnum(val value: String) {
    @SerializedName("0")
    HIGH_SCHOOL("High School"),

    @SerializedName("1")
    MIDDLE_SCHOOL("Middle School"),

    @SerializedName("2")
    ELEMENTARY_SCHOOL("Elementary School"),

    @SerializedName("3")
    PRESCHOOL("Preschool");

    companion object {
        /**
         * Matches the display label, ignoring case, so "high school" gives HIGH_SCHOOL; an unknown
         * label gives null.
         */
        fun get(value: String): SchoolLevelEnum? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }

        /**
         * Matches on ordinal, so declaration order must stay in step with the serialized numbers;
         * get(1) gives MIDDLE_SCHOOL, while null or 7 gives null.
         */
        fun get(integer: Int?): SchoolLevelEnum? = values().firstOrNull { it.ordinal == integer }

        /**
         * Puts an empty entry at index 0, so array index i holds the label of ordinal i - 1;
         * "Preschool" ends up at index 4.
         */
        fun getArray(): Array<String> = values().map { it.value }.toMutableList().apply { add(0, "") }.toTypedArray()
    }
}
