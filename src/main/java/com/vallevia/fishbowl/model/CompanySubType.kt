/*
 * Company kinds that Gson reads from the JSON values "0", "1" and "2".
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName

enum class CompanySubType {
    @SerializedName("0")
    COMPANY,

    @SerializedName("1")
    SCHOOL,

    @SerializedName("2")
    UNIVERSITY
}
