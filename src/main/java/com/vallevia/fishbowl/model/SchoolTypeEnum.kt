/*
 * School types with a display label each; Gson maps the JSON strings "0" to "3" onto these
 * constants.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

enum class SchoolTypeEnum(val value: String) {
    @SerializedName("0")
    PUBLIC("Public"),

    @SerializedName("1")
    PRIVATE("Private"),

    @SerializedName("2")
    MAGNET("Magnet"),

    @SerializedName("3")
    CHARTER("Charter");

    companion object {
        fun get(value: String): SchoolTypeEnum? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }

        /**
         * Relies on ordinal order matching the serialized numbers; get(3) gives CHARTER, while
         * null or an out-of-range number gives null.
         */
        fun get(integer: Int?): SchoolTypeEnum? = values().firstOrNull { it.ordinal == integer }

        /**
         * The leading empty entry shifts labels by one, so "Public" is at index 1 and index 0
         * stays blank.
         */
        fun getArray(): Array<String> = values().map { it.value }.toMutableList().apply { add(0, "") }.toTypedArray()
    }
}
