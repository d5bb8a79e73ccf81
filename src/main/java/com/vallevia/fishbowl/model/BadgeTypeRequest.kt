/*
 * Gson request body that carries a single optional badge under badgeType.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class BadgeTypeRequest(
    @SerializedName("badgeType")
    var badgeType: BadgeTypeEnum? = null
) : Serializable
