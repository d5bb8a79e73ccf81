/*
 * Lists the places a share can start from, each with an Int value. Gson reads and writes them by
 * their SerializedName strings, so JSON "3" maps to EXPLORE, whose value is also 3.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

enum class ShareSourceEnum(val value: Int) : Serializable {
    @SerializedName("0")
    FEED(0),

    @SerializedName("1")
    BOWL(1),

    @SerializedName("2")
    COMPANY_HUB(2),

    @SerializedName("3")
    EXPLORE(3),

    @SerializedName("4")
    BOWL_POST_DETAILS(4),

    @SerializedName("5")
    COMPANY_POST_DETAILS(5),

    @SerializedName("6")
    PROFILE(6);
}
